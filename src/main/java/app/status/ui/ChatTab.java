/*
 * Enumerates the two chat tabs: conversations and friends.
 */
package app.status.ui;

public enum ChatTab {
    CONVERSATIONS,
    FRIENDS
}
