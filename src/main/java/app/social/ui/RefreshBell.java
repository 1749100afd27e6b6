/*
 * Data-free FriendRequestAction reached through the static instance field; any two RefreshBell
 * objects are equal, the hash is a fixed constant and toString gives the bare name.
 */
package app.social.ui;

public final class RefreshBell extends FriendRequestAction {
    public static final RefreshBell instance = new RefreshBell();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RefreshBell)) {
            return false;
        }
        RefreshBell refreshBell = (RefreshBell) obj;
        return true;
    }

    @Override
    public final int hashCode() {
        return -1753653368;
    }

    @Override
    public final String toString() {
        return "RefreshBell";
    }
}
