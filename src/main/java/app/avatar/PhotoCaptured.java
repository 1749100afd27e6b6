/*
 * AvatarEvent carrying the file path of a captured photo; two events are equal when their paths
 * match, and the hash comes from the path alone.
 */
package app.avatar;

import app.chat.ChatUtils;

public final class PhotoCaptured extends AvatarEvent {
    public final String filePath;

    public PhotoCaptured(String filePath) {
        this.filePath = filePath;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PhotoCaptured) && ChatUtils.areEqual(this.filePath, ((PhotoCaptured) obj).filePath);
    }

    public final int hashCode() {
        return this.filePath.hashCode();
    }

    public final String toString() {
        return "PhotoCaptured(filePath=" + this.filePath + ")";
    }
}
