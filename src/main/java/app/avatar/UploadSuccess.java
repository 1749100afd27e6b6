/*
 * AvatarEvent carrying an avatar URL, compared and hashed by that URL alone.
 */
package app.avatar;

import app.chat.ChatUtils;

public final class UploadSuccess extends AvatarEvent {
    public final String avatarUrl;

    public UploadSuccess(String avatarUrl) {
        // Unlike the payloads of PhotoCaptured and ShowError, the URL passes through
        // ChatUtils.checkParameterNotNull before it is stored.
        ChatUtils.checkParameterNotNull(avatarUrl, "avatarUrl");
        this.avatarUrl = avatarUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof UploadSuccess) && ChatUtils.areEqual(this.avatarUrl, ((UploadSuccess) obj).avatarUrl);
    }

    public final int hashCode() {
        return this.avatarUrl.hashCode();
    }

    public final String toString() {
        return "UploadSuccess(avatarUrl=" + this.avatarUrl + ")";
    }

}
