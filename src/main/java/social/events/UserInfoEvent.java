/*
 * Immutable value object carrying a user id with an optional nickname and avatar URL. equals,
 * hashCode and toString all cover the same three fields, with null-aware handling of the two
 * strings.
 */
package social.events;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoEvent {
    public final long userId;
    public final String nickname;
    public final String avatarUrl;

    /**
     * The nickname is always null here, and bit 4 of mask discards the avatar: a mask of 4 or 5
     * yields a null avatarUrl, while a mask of 0 keeps the one passed in.
     */
    public UserInfoEvent(long userId, String avatarUrl, int mask) {
        this(userId, (String) null, (mask & 4) != 0 ? null : avatarUrl);
    }

    public UserInfoEvent(long userId, String nickname, String avatarUrl) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfoEvent)) {
            return false;
        }
        UserInfoEvent userInfoEvent = (UserInfoEvent) obj;
        if (this.userId != userInfoEvent.userId) {
            return false;
        }
        // Both string comparisons are null-aware, so two null nicknames count as equal.
        if (!Intrinsics.areEqual(this.nickname, userInfoEvent.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatarUrl, userInfoEvent.avatarUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Computed as (Long.hashCode(userId) * 31 + nickname hash) * 31 + avatar hash, where each null
     * string contributes 0.
     */
    public final int hashCode() {
        int hashCode = Long.hashCode(this.userId) * 31;
        String str = this.nickname;
        int avatarHash = 0;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.avatarUrl;
        if (str2 != null) {
            avatarHash = str2.hashCode();
        }
        return hashCode2 + avatarHash;
    }

    /**
     * Produces, for example, UserInfoEvent(userId=3, nickname=null, avatarUrl=null).
     */
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("UserInfoEvent(userId=");
        sb2.append(this.userId);
        sb2.append(", nickname=");
        sb2.append(this.nickname);
        sb2.append(", avatarUrl=");
        sb2.append(this.avatarUrl);
        sb2.append(')');
        return sb2.toString();
    }
}
