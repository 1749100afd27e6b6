/*
 * Abstract class with no fields or methods beyond a default constructor.
 */
package app.coroutine.utils;

public abstract class AbstractMarker {
    public AbstractMarker() {
        super();
    }
}
