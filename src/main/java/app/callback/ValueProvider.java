/*
 * Callback contract with one method that takes no arguments and returns an untyped Object.
 */
package app.callback;

public interface ValueProvider {
    Object getValue();
}
