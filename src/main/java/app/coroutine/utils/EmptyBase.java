/*
 * Declares an abstract class with no members, which cannot be instantiated directly.
 */
package app.coroutine.utils;

public abstract class EmptyBase {}
