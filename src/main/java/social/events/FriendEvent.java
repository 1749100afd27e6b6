/*
 * Immutable value object describing one friend change: what happened, to which friend id, and an
 * optional new level. equals, hashCode and toString all cover the same three fields, so two events
 * with the same contents compare equal and hash alike.
 */
package social.events;

import kotlin.jvm.internal.Intrinsics;

public final class FriendEvent {
    public final FriendAction action;
    public final long friendId;
    /**
     * Nullable; the single constructor always sets it to null.
     */
    public final Integer newLevel;

    public FriendEvent(FriendAction action, long friendId) {
        this.action = action;
        this.friendId = friendId;
        this.newLevel = null;
    }

    /**
     * Compares action by identity, friendId by value, and newLevel with null-aware equality.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FriendEvent)) {
            return false;
        }
        FriendEvent friendEvent = (FriendEvent) obj;
        if (this.action != friendEvent.action) {
            return false;
        }
        if (this.friendId != friendEvent.friendId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.newLevel, friendEvent.newLevel)) {
            return false;
        }
        return true;
    }

    /**
     * Computed as ((action hash * 31) + Long.hashCode(friendId)) * 31 + level hash, where a null
     * level contributes 0; this stays consistent with equals.
     */
    public final int hashCode() {
        int hashCode = this.action.hashCode() * 31;
        long friendId = this.friendId;
        int combined = (hashCode + Long.hashCode(friendId)) * 31;
        Integer num = this.newLevel;
        return combined + (num == null ? 0 : num.hashCode());
    }

    /**
     * Produces, for example, FriendEvent(action=ADDED, friendId=7, newLevel=null).
     */
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("FriendEvent(action=");
        sb2.append(this.action);
        sb2.append(", friendId=");
        sb2.append(this.friendId);
        sb2.append(", newLevel=");
        sb2.append(this.newLevel);
        sb2.append(')');
        return sb2.toString();
    }
}
