/*
 * Moderation event recording that the user with the given id was unblocked; two instances are
 * equal exactly when their user ids match.
 */
package social.events;

public final class UserUnblocked extends ModerationEvent {
    public final long userId;

    public UserUnblocked(long userId) {
        this.userId = userId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserUnblocked)) {
            return false;
        }
        return this.userId == ((UserUnblocked) obj).userId;
    }

    public int hashCode() {
        // Based only on userId, so it stays consistent with equals.
        return Long.hashCode(this.userId);
    }

    public String toString() {
        return "UserUnblocked(userId=" + this.userId + ")";
    }
}
