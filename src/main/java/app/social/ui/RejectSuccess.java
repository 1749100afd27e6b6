/*
 * A stateless FriendRequestAction with one shared INSTANCE. It is equal to any RejectSuccess
 * object, has a fixed hash and prints as RejectSuccess.
 */
package app.social.ui;

public final class RejectSuccess extends FriendRequestAction {
    public static final RejectSuccess INSTANCE = new RejectSuccess();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RejectSuccess)) {
            return false;
        }
        RejectSuccess rejectSuccess = (RejectSuccess) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash is consistent with equals, since all instances compare equal.
        return -908856850;
    }

    @Override
    public final String toString() {
        return "RejectSuccess";
    }
}
