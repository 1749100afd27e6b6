/*
 * Data-free AvatarEvent reached through INSTANCE; every ShowVipUpgrade equals every other and
 * returns the same constant hash.
 */
package app.avatar;

public final class ShowVipUpgrade extends AvatarEvent {
    public static final ShowVipUpgrade INSTANCE = new ShowVipUpgrade();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ShowVipUpgrade;
    }

    public final int hashCode() {
        return -2021518240;
    }

    public final String toString() {
        return "ShowVipUpgrade";
    }

}
