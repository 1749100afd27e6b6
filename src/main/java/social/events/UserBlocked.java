/*
 * Moderation event recording that the user with the given id was blocked; two instances are equal
 * exactly when their user ids match.
 */
package social.events;

public final class UserBlocked extends ModerationEvent {
    public final long userId;

    public UserBlocked(long userId) {
        this.userId = userId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserBlocked)) {
            return false;
        }
        return this.userId == ((UserBlocked) obj).userId;
    }

    public int hashCode() {
        // Based only on userId, which keeps it consistent with equals.
        return Long.hashCode(this.userId);
    }

    public String toString() {
        return "UserBlocked(userId=" + this.userId + ")";
    }
}
