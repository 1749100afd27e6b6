/*
 * Lists two visibility levels, PUBLIC and FRIENDS, in that ordinal order.
 */
package app.status.ui;

public enum Visibility {
    PUBLIC,
    FRIENDS
}
