/*
 * Stateless abstract base type whose subclasses inherit only an empty public constructor.
 */
package app.coroutine.utils;

public abstract class AbstractSpec {
    public AbstractSpec() {
        super();
    }
}
