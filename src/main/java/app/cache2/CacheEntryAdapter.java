/*
 * Each UPDATE fills its SET list with CacheInsertAdapter's binder for the same table, which binds
 * placeholders 1 to N in column order. The primary key is then bound again at N+1, and further for
 * a composite key, to serve the WHERE clause. Room prepares createQuery's text once per adapter
 * and calls bind for each entity, so the kind, the SQL and the entity class passed in must all
 * agree. When no row has the key, the statement changes nothing.
 */
package app.cache2;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alderex.data.local.entity.BlacklistCacheEntity;
import com.alderex.data.local.entity.FootprintCacheEntity;
import com.alderex.data.local.entity.FriendEntity;
import com.alderex.data.local.entity.FriendRequestCacheEntity;
import com.alderex.data.local.entity.GroupCacheEntity;
import com.alderex.data.local.entity.GroupMemberCacheEntity;
import com.alderex.data.local.entity.MessageEntity;
import com.alderex.data.local.entity.ProfileViewerCacheEntity;
import com.alderex.data.local.entity.StatusCacheEntity;
import com.alderex.data.local.entity.UserProfileCacheEntity;
import com.alderex.data.local.entity.VipBenefitsCacheEntity;

/**
 * The update adapters of the DAOs in one class (the update half of each upsert, and MessageDao's
 * update); kind picks the table: 1 blacklist_cache, 2 footprint_cache, 3 friends,
 * 4 friend_requests, 5 group_cache, 6 group_member_cache, 7 messages, 8 profile_viewer_cache,
 * 9 status_cache, 11 user_profile_cache, any other vip_benefits_cache. Every column is set and the
 * row is found by its primary key.
 */
public final class CacheEntryAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public final Object dao;
    /**
     * Read by both createQuery and bind. The two switches carry the same case labels, so a new
     * kind has to be added to both, or the statement and its bindings diverge.
     */
    public final int kind;

    public CacheEntryAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // Kind 10, 12 or any other unlisted number falls to the default vip_benefits_cache text;
        // bind's default casts to VipBenefitsCacheEntity to match.
        switch (this.kind) {
            case 1:
                return "UPDATE `blacklist_cache` SET `userId` = ?,`nickname` = ?,`avatarUrl` = ?,`reason` = ?,`createTime` = ?,`cachedAt` = ? WHERE `userId` = ?";
            case 2:
                return "UPDATE `footprint_cache` SET `statusId` = ?,`latitude` = ?,`longitude` = ?,`locationName` = ?,`content` = ?,`createTime` = ?,`cachedAt` = ? WHERE `statusId` = ?";
            case 3:
                return "UPDATE `friends` SET `friendId` = ?,`nickname` = ?,`avatarUrl` = ?,`phone` = ?,`level` = ?,`remarkName` = ?,`gender` = ?,`signature` = ?,`isOnline` = ?,`lastUpdated` = ? WHERE `friendId` = ?";
            case 4:
                return "UPDATE `friend_requests` SET `id` = ?,`senderId` = ?,`senderNickname` = ?,`senderAvatar` = ?,`message` = ?,`status` = ?,`createTime` = ?,`lastUpdated` = ? WHERE `id` = ?";
            case 5:
                return "UPDATE `group_cache` SET `groupId` = ?,`groupName` = ?,`avatarUrl` = ?,`memberCount` = ?,`ownerId` = ?,`announcement` = ?,`lastUpdated` = ? WHERE `groupId` = ?";
            case 6:
                // group_member_cache is matched on two columns, so this WHERE has two placeholders
                // that bind fills after the nine SET values.
                return "UPDATE `group_member_cache` SET `groupId` = ?,`userId` = ?,`nickname` = ?,`avatarUrl` = ?,`role` = ?,`isMuted` = ?,`isOnline` = ?,`joinedAt` = ?,`cachedAt` = ? WHERE `groupId` = ? AND `userId` = ?";
            case 7:
                // messages is keyed by a text id, unlike the numeric keys of the other tables
                // here, so bind uses bindString for its WHERE value at 32.
                return "UPDATE `messages` SET `id` = ?,`msgId` = ?,`conversationId` = ?,`senderId` = ?,`receiverId` = ?,`content` = ?,`messageType` = ?,`mediaUrl` = ?,`mediaDuration` = ?,`thumbnailUrl` = ?,`status` = ?,`burnAfterRead` = ?,`burnDuration` = ?,`burnStartTime` = ?,`isBurned` = ?,`isRecalled` = ?,`senderNickname` = ?,`senderAvatar` = ?,`mentionUserIds` = ?,`createdAt` = ?,`localCreatedAt` = ?,`serverId` = ?,`replyToMessageId` = ?,`replyToContent` = ?,`replyToSenderId` = ?,`replyToSenderName` = ?,`replyToMessageType` = ?,`transcription_text` = ?,`videoWidth` = ?,`videoHeight` = ?,`originalUrl` = ? WHERE `id` = ?";
            case 8:
                return "UPDATE `profile_viewer_cache` SET `userId` = ?,`nickname` = ?,`avatarUrl` = ?,`viewTime` = ?,`viewTimeFull` = ?,`isOnline` = ?,`friendLevel` = ?,`city` = ?,`cachedAt` = ? WHERE `userId` = ?";
            case 9:
                return "UPDATE `status_cache` SET `statusId` = ?,`authorId` = ?,`authorName` = ?,`authorAvatar` = ?,`content` = ?,`imageUrls` = ?,`videoUrl` = ?,`thumbnailUrl` = ?,`latitude` = ?,`longitude` = ?,`locationName` = ?,`likeCount` = ?,`commentCount` = ?,`isLiked` = ?,`visibility` = ?,`feedType` = ?,`status` = ?,`createdAt` = ?,`expiresAt` = ?,`cachedAt` = ?,`drunkLevel` = ?,`vipLevel` = ?,`mood` = ?,`auditStatus` = ? WHERE `statusId` = ?";
            case 11:
                return "UPDATE `user_profile_cache` SET `userId` = ?,`nickname` = ?,`avatarUrl` = ?,`phone` = ?,`gender` = ?,`signature` = ?,`birthday` = ?,`vipLevel` = ?,`isRealNameVerified` = ?,`lastUpdated` = ? WHERE `userId` = ?";
            default:
                return "UPDATE `vip_benefits_cache` SET `id` = ?,`vipLevel` = ?,`levelName` = ?,`maxL3Friends` = ?,`maxBurnGroups` = ?,`maxNormalGroups` = ?,`maxGroupMembers` = ?,`maxMonthlyParties` = ?,`priorityDisplay` = ?,`revokeTimeLimitMinutes` = ?,`maxFavorites` = ?,`maxProfileViewers` = ?,`profileViewHours` = ?,`voiceToText` = ?,`mediaSave` = ?,`expireTime` = ?,`cachedAt` = ? WHERE `id` = ?";
        }
    }

    /**
     * Trace for kind 1: bindBlacklistCache fills 1 to 6 (userId through cachedAt), then userId
     * goes in again at 7 to match `WHERE userId = ?`. Each branch follows the same pattern with
     * its own count.
     */
    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 1:
                BlacklistCacheEntity entity1 = (BlacklistCacheEntity) entity;
                CacheInsertAdapter.bindBlacklistCache(statement, entity1);
                statement.bindLong(7, entity1.getUserId());
                return;
            case 2:
                FootprintCacheEntity entity2 = (FootprintCacheEntity) entity;
                CacheInsertAdapter.bindFootprintCache(statement, entity2);
                // Seven footprint values come first, so statusId for the WHERE lands at 8.
                statement.bindLong(8, entity2.getStatusId());
                return;
            case 3:
                FriendEntity entity3 = (FriendEntity) entity;
                CacheInsertAdapter.bindFriend(statement, entity3);
                // Ten friends values come first, so friendId for the WHERE lands at 11.
                statement.bindLong(11, entity3.getFriendId());
                return;
            case 4:
                FriendRequestCacheEntity entity4 = (FriendRequestCacheEntity) entity;
                CacheInsertAdapter.bindFriendRequestCache(statement, entity4);
                // Eight friend_requests values come first, so id lands at 9.
                statement.bindLong(9, entity4.getId());
                return;
            case 5:
                GroupCacheEntity entity5 = (GroupCacheEntity) entity;
                CacheInsertAdapter.bindGroupCache(statement, entity5);
                // Seven group_cache values come first, so groupId lands at 8.
                statement.bindLong(8, entity5.getGroupId());
                return;
            case 6:
                GroupMemberCacheEntity entity6 = (GroupMemberCacheEntity) entity;
                CacheInsertAdapter.bindGroupMemberCache(statement, entity6);
                // Nine member values come first, so groupId and userId land at 10 and 11, in the
                // WHERE's order.
                statement.bindLong(10, entity6.getGroupId());
                statement.bindLong(11, entity6.getUserId());
                return;
            case 7:
                MessageEntity entity7 = (MessageEntity) entity;
                CacheInsertAdapter.bindMessage(statement, entity7);
                // Thirty-one message values come first; the text id lands at 32.
                statement.bindString(32, entity7.getId());
                return;
            case 8:
                ProfileViewerCacheEntity entity8 = (ProfileViewerCacheEntity) entity;
                CacheInsertAdapter.bindProfileViewerCache(statement, entity8);
                // Nine profile viewer values come first, so userId lands at 10.
                statement.bindLong(10, entity8.getUserId());
                return;
            case 9:
                StatusCacheEntity entity9 = (StatusCacheEntity) entity;
                CacheInsertAdapter.bindStatusCache(statement, entity9);
                // Twenty-four status values come first, so statusId lands at 25.
                statement.bindLong(25, entity9.getStatusId());
                return;
            case 11:
                UserProfileCacheEntity entity11 = (UserProfileCacheEntity) entity;
                CacheInsertAdapter.bindUserProfileCache(statement, entity11);
                // Ten user profile values come first, so userId lands at 11.
                statement.bindLong(11, entity11.getUserId());
                return;
            default:
                VipBenefitsCacheEntity entity12 = (VipBenefitsCacheEntity) entity;
                CacheInsertAdapter.bindVipBenefitsCache(statement, entity12);
                // Seventeen vip_benefits_cache values come first, so id lands at 18.
                statement.bindLong(18, entity12.getId());
                return;
        }
    }
}
