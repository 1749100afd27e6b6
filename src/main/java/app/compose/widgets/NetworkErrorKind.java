/*
 * Four network error kinds, with ordinals 0 to 3 in declaration order.
 */
package app.compose.widgets;

public enum NetworkErrorKind {
    NETWORK_OFFLINE,
    SERVER_ERROR,
    SERVER_MAINTENANCE,
    UNKNOWN
}
