/*
 * Immutable record of one favorited status as a list shows it: author details, content, optional
 * media and location, counts and a creation time. equals and hashCode cover all eleven fields.
 * getStableKey derives the key a list keeps the entry under, falling back to the record id when no
 * status id is known.
 */
package app.favorites;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteStatusItem {
    public final String avatarUrl;
    public final String content;
    public final String createTime;
    /**
     * The favorite record's own id; FavoriteCollector's placeholders set it to 0.
     */
    public final long id;
    public final String locationName;
    public final int likeCount;
    public final String nickname;
    public final String photoUrl;
    public final int commentCount;
    /**
     * Positive when the status is known; getStableKey and FavoriteCollector treat 0 or less as no
     * status.
     */
    public final long statusId;
    public final long userId;

    /**
     * nickname, content and createTime are checked non-null. avatarUrl, photoUrl and locationName
     * may be null, and equals and hashCode allow for that.
     */
    public FavoriteStatusItem(long id, long statusId, long userId, String nickname, String avatarUrl, String content, String photoUrl, String locationName, int likeCount, int commentCount, String createTime) {
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(createTime, "createTime");
        this.id = id;
        this.statusId = statusId;
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.content = content;
        this.photoUrl = photoUrl;
        this.locationName = locationName;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.createTime = createTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FavoriteStatusItem)) {
            return false;
        }
        FavoriteStatusItem favoriteStatusItem = (FavoriteStatusItem) other;
        // Intrinsics.areEqual treats two nulls as equal, so items lacking the same optional fields
        // can still match.
        return this.id == favoriteStatusItem.id && this.statusId == favoriteStatusItem.statusId && this.userId == favoriteStatusItem.userId && Intrinsics.areEqual(this.nickname, favoriteStatusItem.nickname) && Intrinsics.areEqual(this.avatarUrl, favoriteStatusItem.avatarUrl) && Intrinsics.areEqual(this.content, favoriteStatusItem.content) && Intrinsics.areEqual(this.photoUrl, favoriteStatusItem.photoUrl) && Intrinsics.areEqual(this.locationName, favoriteStatusItem.locationName) && this.likeCount == favoriteStatusItem.likeCount && this.commentCount == favoriteStatusItem.commentCount && Intrinsics.areEqual(this.createTime, favoriteStatusItem.createTime);
    }

    @Override
    public final int hashCode() {
        // Each nullable field adds 0 when null; the others are hashed directly because the
        // constructor rejects null for them.
        int hash = ((((((Long.hashCode(this.id) * 31) + Long.hashCode(this.statusId)) * 31) + Long.hashCode(this.userId)) * 31) + this.nickname.hashCode()) * 31;
        String avatarUrl = this.avatarUrl;
        int hash2 = (((hash + (avatarUrl == null ? 0 : avatarUrl.hashCode())) * 31) + this.content.hashCode()) * 31;
        String photoUrl = this.photoUrl;
        int hash3 = (hash2 + (photoUrl == null ? 0 : photoUrl.hashCode())) * 31;
        String locationName = this.locationName;
        return ((((((hash3 + (locationName != null ? locationName.hashCode() : 0)) * 31) + Integer.hashCode(this.likeCount)) * 31) + Integer.hashCode(this.commentCount)) * 31) + this.createTime.hashCode();
    }

    @Override
    public final String toString() {
        return "FavoriteStatusItem(id=" + this.id + ", statusId=" + this.statusId + ", userId=" + this.userId + ", nickname=" + this.nickname + ", avatarUrl=" + this.avatarUrl + ", content=" + this.content + ", photoUrl=" + this.photoUrl + ", locationName=" + this.locationName + ", likeCount=" + this.likeCount + ", commentCount=" + this.commentCount + ", createTime=" + this.createTime + ")";
    }

    /** The key a list keeps one entry under: the status's id, or the record's own while the status is unknown. */
    public final String getStableKey() {
        // Example: statusId 42 gives status_42 whatever the id, and statusId 0 with id 17 gives
        // record_17. Two items with the same positive statusId therefore share a key even when
        // their record ids differ.
        return this.statusId > 0 ? "status_" + this.statusId : "record_" + this.id;
    }
}
