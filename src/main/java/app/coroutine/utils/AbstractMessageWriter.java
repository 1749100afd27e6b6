/*
 * Abstract class with no members, so extending it adds nothing.
 */
package app.coroutine.utils;

public abstract class AbstractMessageWriter {
}
