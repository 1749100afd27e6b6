/*
 * Empty abstract class with no members; only subclasses can be instantiated.
 */
package app.coroutine.utils;

public abstract class AbstractMarker2 {
}
