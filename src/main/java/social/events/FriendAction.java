/*
 * Kinds of friend change carried by FriendEvent: a friend added, deleted, or changing level.
 */
package social.events;

public enum FriendAction {
    ADDED,
    DELETED,
    LEVEL_CHANGED
}
