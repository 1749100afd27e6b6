/*
 * Data-free FriendRequestAction reached through the static instance field; any two AcceptSuccess
 * objects are equal, the hash is a fixed constant and toString gives the bare name.
 */
package app.social.ui;

public final class AcceptSuccess extends FriendRequestAction {
    public static final AcceptSuccess instance = new AcceptSuccess();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AcceptSuccess)) {
            return false;
        }
        AcceptSuccess acceptSuccess = (AcceptSuccess) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return 1492514917;
    }

    @Override
    public final String toString() {
        return "AcceptSuccess";
    }
}
