/*
 * Data-free AvatarEvent used through its single INSTANCE; any RetakePhoto equals any other and all
 * share one fixed hash.
 */
package app.avatar;

public final class RetakePhoto extends AvatarEvent {
    public static final RetakePhoto INSTANCE = new RetakePhoto();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof RetakePhoto;
    }

    public final int hashCode() {
        return 895852884;
    }

    public final String toString() {
        return "RetakePhoto";
    }

}
