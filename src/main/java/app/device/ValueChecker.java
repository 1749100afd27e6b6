/*
 * A single-method predicate that returns a Boolean verdict for any object.
 */
package app.device;

public interface ValueChecker {
    Boolean check(Object obj);
}
