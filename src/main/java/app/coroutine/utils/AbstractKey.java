/*
 * Empty abstract base with only a no-argument constructor calling Object's.
 */
package app.coroutine.utils;

public abstract class AbstractKey {
    public AbstractKey() {
        super();
    }
}
