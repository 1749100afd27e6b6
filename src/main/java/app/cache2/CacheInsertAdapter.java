/*
 * Builds and fills the insert statements of many cache tables from one EntityInsertionAdapter
 * subclass. The constructor fixes kind, Room calls createQuery for that kind's SQL and then bind
 * once per entity, and bind casts the entity and passes it to the static binder for its table. The
 * binders are package-private and shared with CacheEntryAdapter and CacheDeleteAdapter, which use
 * them to fill the leading placeholders of their own statements. A binder's index order must
 * therefore match the column order of every statement that calls it.
 */
package app.cache2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alderex.data.local.entity.BlacklistCacheEntity;
import com.alderex.data.local.entity.CacheMetaEntity;
import com.alderex.data.local.entity.DecorationCacheEntity;
import com.alderex.data.local.entity.FavoriteCacheEntity;
import com.alderex.data.local.entity.FootprintCacheEntity;
import com.alderex.data.local.entity.FriendEntity;
import com.alderex.data.local.entity.FriendRequestCacheEntity;
import com.alderex.data.local.entity.GroupCacheEntity;
import com.alderex.data.local.entity.GroupMemberCacheEntity;
import com.alderex.data.local.entity.InvitationCacheEntity;
import com.alderex.data.local.entity.MessageEntity;
import com.alderex.data.local.entity.NotificationCacheEntity;
import com.alderex.data.local.entity.PartyCacheEntity;
import com.alderex.data.local.entity.PendingMessageEntity;
import com.alderex.data.local.entity.ProfileViewerCacheEntity;
import com.alderex.data.local.entity.StatusCacheEntity;
import com.alderex.data.local.entity.UserProfileCacheEntity;
import com.alderex.data.local.entity.VipBenefitsCacheEntity;

/**
 * The insert adapters of the DAOs in one class; kind picks the table: 7 blacklist_cache,
 * 8 cache_meta, 9 decoration_cache, 10 favorite_cache, 11 footprint_cache, 12 friends, 13 friend_requests, 14 group_cache,
 * 15 group_member_cache, 16 invitation_cache, 17 notification_cache, 18 party_cache,
 * 19 pending_messages, 20 profile_viewer_cache, 21 status_cache, any other user_profile_cache.
 * The upsert halves use a plain INSERT, so a key clash falls back to CacheEntryAdapter's update.
 */
public final class CacheInsertAdapter extends EntityInsertionAdapter<Object> {
    public final Object dao;
    /**
     * Read by both createQuery and bind. The two switches list the same cases, 7 to 21 plus a
     * default, so a kind added to one must be added to the other, or the SQL and the cast
     * disagree.
     */
    public final int kind;

    /**
     * The database goes to Room's base class, which prepares the text from createQuery and reuses
     * that statement for every insert made through this instance.
     */
    public CacheInsertAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    /**
     * Two conflict rules appear. Kinds 8, 9, 10, 16, 17, 18 and 19 use INSERT OR REPLACE, which
     * removes a row holding the same key before writing the new one. Kinds 7, 11 to 15, 20, 21 and
     * the default use plain INSERT, which fails on a key clash. Each list has as many placeholders
     * as its binder binds, for example 6 for blacklist_cache and 24 for status_cache.
     */
    @Override
    protected String createQuery() {
        switch (this.kind) {
            // With plain INSERT, a second row with an existing userId makes the statement fail
            // instead of overwriting the stored row.
            case 7:
                return "INSERT INTO `blacklist_cache` (`userId`,`nickname`,`avatarUrl`,`reason`,`createTime`,`cachedAt`) VALUES (?,?,?,?,?,?)";
            // A write whose key is already stored replaces that row, so the newest lastSyncTime,
            // recordCount and expireAt win.
            case 8:
                return "INSERT OR REPLACE INTO `cache_meta` (`moduleKey`,`lastSyncTime`,`recordCount`,`expireAt`) VALUES (?,?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `decoration_cache` (`templateId`,`name`,`bubbleStyle`,`bubbleColor`,`chatBackground`,`minVipLevel`,`sortOrder`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `favorite_cache` (`favoriteId`,`name`,`address`,`lat`,`lng`,`savedAt`,`cachedAt`) VALUES (?,?,?,?,?,?,?)";
            // footprint_cache has a plain INSERT here and an INSERT OR REPLACE in
            // CacheDeleteAdapter kind 4; both take their seven values from bindFootprintCache.
            case 11:
                return "INSERT INTO `footprint_cache` (`statusId`,`latitude`,`longitude`,`locationName`,`content`,`createTime`,`cachedAt`) VALUES (?,?,?,?,?,?,?)";
            case 12:
                return "INSERT INTO `friends` (`friendId`,`nickname`,`avatarUrl`,`phone`,`level`,`remarkName`,`gender`,`signature`,`isOnline`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            case 13:
                return "INSERT INTO `friend_requests` (`id`,`senderId`,`senderNickname`,`senderAvatar`,`message`,`status`,`createTime`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?)";
            case 14:
                return "INSERT INTO `group_cache` (`groupId`,`groupName`,`avatarUrl`,`memberCount`,`ownerId`,`announcement`,`lastUpdated`) VALUES (?,?,?,?,?,?,?)";
            case 15:
                return "INSERT INTO `group_member_cache` (`groupId`,`userId`,`nickname`,`avatarUrl`,`role`,`isMuted`,`isOnline`,`joinedAt`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            // invitation_cache has 16 placeholders, matching the sixteen binds of
            // bindInvitationCache, where most columns may be NULL.
            case 16:
                return "INSERT OR REPLACE INTO `invitation_cache` (`invitationId`,`inviterId`,`inviterNickname`,`inviterAvatarUrl`,`inviteeId`,`inviteeNickname`,`inviteeAvatarUrl`,`sourceType`,`message`,`replyMessage`,`status`,`partyId`,`statusPhotoUrl`,`statusContent`,`createTime`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 17:
                return "INSERT OR REPLACE INTO `notification_cache` (`notificationId`,`type`,`senderId`,`senderNickname`,`senderAvatar`,`relatedId`,`content`,`notificationRoute`,`isRead`,`createTime`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 18:
                return "INSERT OR REPLACE INTO `party_cache` (`partyId`,`title`,`description`,`locationName`,`scheduledTime`,`status`,`creatorId`,`creatorNickname`,`creatorAvatar`,`maxParticipants`,`currentParticipants`,`photoUrl`,`moduleKey`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // pending_messages uses snake_case column names. bindPendingMessage's indexes 1 to 6
            // follow this list, not the entity's getter names.
            case 19:
                return "INSERT OR REPLACE INTO `pending_messages` (`msg_id`,`conversation_id`,`message_data`,`send_time`,`retry_count`,`created_at`) VALUES (?,?,?,?,?,?)";
            case 20:
                return "INSERT INTO `profile_viewer_cache` (`userId`,`nickname`,`avatarUrl`,`viewTime`,`viewTimeFull`,`isOnline`,`friendLevel`,`city`,`cachedAt`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 21:
                // status_cache has 24 placeholders; bindStatusCache fills them, and
                // CacheEntryAdapter kind 9 binds the same 24 before its key.
                return "INSERT INTO `status_cache` (`statusId`,`authorId`,`authorName`,`authorAvatar`,`content`,`imageUrls`,`videoUrl`,`thumbnailUrl`,`latitude`,`longitude`,`locationName`,`likeCount`,`commentCount`,`isLiked`,`visibility`,`feedType`,`status`,`createdAt`,`expiresAt`,`cachedAt`,`drunkLevel`,`vipLevel`,`mood`,`auditStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            // Kind 22 or any other unlisted number gets the user_profile_cache text.
            default:
                return "INSERT INTO `user_profile_cache` (`userId`,`nickname`,`avatarUrl`,`phone`,`gender`,`signature`,`birthday`,`vipLevel`,`isRealNameVerified`,`lastUpdated`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Each cast must match the kind. Passing another entity class throws ClassCastException before
     * any value is bound, so nothing reaches the table.
     */
    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 7:
                bindBlacklistCache(statement, (BlacklistCacheEntity) entity);
                return;
            case 8:
                bindCacheMeta(statement, (CacheMetaEntity) entity);
                return;
            case 9:
                bindDecorationCache(statement, (DecorationCacheEntity) entity);
                return;
            case 10:
                bindFavoriteCache(statement, (FavoriteCacheEntity) entity);
                return;
            case 11:
                bindFootprintCache(statement, (FootprintCacheEntity) entity);
                return;
            case 12:
                bindFriend(statement, (FriendEntity) entity);
                return;
            case 13:
                bindFriendRequestCache(statement, (FriendRequestCacheEntity) entity);
                return;
            case 14:
                bindGroupCache(statement, (GroupCacheEntity) entity);
                return;
            case 15:
                bindGroupMemberCache(statement, (GroupMemberCacheEntity) entity);
                return;
            case 16:
                bindInvitationCache(statement, (InvitationCacheEntity) entity);
                return;
            case 17:
                bindNotificationCache(statement, (NotificationCacheEntity) entity);
                return;
            case 18:
                bindPartyCache(statement, (PartyCacheEntity) entity);
                return;
            case 19:
                bindPendingMessage(statement, (PendingMessageEntity) entity);
                return;
            case 20:
                bindProfileViewerCache(statement, (ProfileViewerCacheEntity) entity);
                return;
            case 21:
                bindStatusCache(statement, (StatusCacheEntity) entity);
                return;
            // Kind 22 or any other unlisted value casts to UserProfileCacheEntity, mirroring
            // createQuery's default.
            default:
                bindUserProfileCache(statement, (UserProfileCacheEntity) entity);
                return;
        }
    }

    /** Binds the 6 columns of blacklist_cache in their table order, from index 1. */
    static void bindBlacklistCache(SupportSQLiteStatement statement, BlacklistCacheEntity entity) {
        // userId fills 1 here; CacheEntryAdapter kind 1 binds it once more at 7 for its WHERE.
        statement.bindLong(1, entity.getUserId());
        // nickname and createTime are bound with no null check, so the entity must supply them;
        // only avatarUrl and reason have a NULL branch.
        statement.bindString(2, entity.getNickname());
        if (entity.getAvatarUrl() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getReason() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getReason());
        }
        // createTime is stored as text, while cachedAt is a number.
        statement.bindString(5, entity.getCreateTime());
        statement.bindLong(6, entity.getCachedAt());
    }

    /** Binds the 4 columns of cache_meta in their table order, from index 1. */
    static void bindCacheMeta(SupportSQLiteStatement statement, CacheMetaEntity entity) {
        // None of the four values has a NULL branch. expireAt at 4 is the number
        // CacheDeleteAdapter kind 1 compares with `expireAt < ?` when removing rows.
        statement.bindString(1, entity.getModuleKey());
        statement.bindLong(2, entity.getLastSyncTime());
        statement.bindLong(3, entity.getRecordCount());
        statement.bindLong(4, entity.getExpireAt());
    }

    /** Binds the 8 columns of decoration_cache in their table order, from index 1. */
    static void bindDecorationCache(SupportSQLiteStatement statement, DecorationCacheEntity entity) {
        // templateId is bound without a check; each of the four text columns after it writes NULL
        // when its getter returns null.
        statement.bindLong(1, entity.getTemplateId());
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        if (entity.getBubbleStyle() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getBubbleStyle());
        }
        if (entity.getBubbleColor() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getBubbleColor());
        }
        if (entity.getChatBackground() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getChatBackground());
        }
        // minVipLevel, sortOrder and cachedAt are numbers with no NULL case.
        statement.bindLong(6, entity.getMinVipLevel());
        statement.bindLong(7, entity.getSortOrder());
        statement.bindLong(8, entity.getCachedAt());
    }

    /** Binds the 7 columns of favorite_cache in their table order, from index 1. */
    static void bindFavoriteCache(SupportSQLiteStatement statement, FavoriteCacheEntity entity) {
        // favoriteId and cachedAt are bound as numbers without a check; name, address and savedAt
        // may each be NULL.
        statement.bindLong(1, entity.getFavoriteId());
        if (entity.getName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getName());
        }
        if (entity.getAddress() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getAddress());
        }
        // lat and lng are bound as doubles without a null test, unlike footprint_cache's
        // coordinates, which can be NULL.
        statement.bindDouble(4, entity.getLat());
        statement.bindDouble(5, entity.getLng());
        // savedAt is text, while cachedAt at 7 is a number.
        if (entity.getSavedAt() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getSavedAt());
        }
        statement.bindLong(7, entity.getCachedAt());
    }

    /** Binds the 7 columns of footprint_cache in their table order, from index 1. */
    static void bindFootprintCache(SupportSQLiteStatement statement, FootprintCacheEntity entity) {
        statement.bindLong(1, entity.getStatusId());
        // latitude and longitude are nullable boxed doubles. null becomes NULL; otherwise the
        // value is unboxed into bindDouble, so a footprint without a position is still stored.
        if (entity.getLatitude() == null) {
            statement.bindNull(2);
        } else {
            statement.bindDouble(2, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
            statement.bindNull(3);
        } else {
            statement.bindDouble(3, entity.getLongitude());
        }
        // locationName and content have no NULL branch here, unlike the columns with the same
        // names in status_cache.
        statement.bindString(4, entity.getLocationName());
        statement.bindString(5, entity.getContent());
        statement.bindString(6, entity.getCreateTime());
        statement.bindLong(7, entity.getCachedAt());
    }

    /** Binds the 10 columns of friends in their table order, from index 1. */
    static void bindFriend(SupportSQLiteStatement statement, FriendEntity entity) {
        // friendId is the key that CacheEntryAdapter kind 3 binds again at 11.
        statement.bindLong(1, entity.getFriendId());
        statement.bindString(2, entity.getNickname());
        if (entity.getAvatarUrl() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getPhone() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getPhone());
        }
        // level is text in friends; six of the ten columns, 3 to 8, may be NULL.
        if (entity.getLevel() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getLevel());
        }
        if (entity.getRemarkName() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getRemarkName());
        }
        if (entity.getGender() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getGender());
        }
        if (entity.getSignature() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getSignature());
        }
        // isOnline is a boolean written as 1 or 0, the integer form SQLite keeps for booleans.
        statement.bindLong(9, entity.isOnline() ? 1L : 0L);
        statement.bindLong(10, entity.getLastUpdated());
    }

    /** Binds the 8 columns of friend_requests in their table order, from index 1. */
    static void bindFriendRequestCache(SupportSQLiteStatement statement, FriendRequestCacheEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSenderId());
        if (entity.getSenderNickname() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getSenderNickname());
        }
        if (entity.getSenderAvatar() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getSenderAvatar());
        }
        if (entity.getMessage() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getMessage());
        }
        // status is a number in friend_requests, while messages and status_cache store their
        // status as text.
        statement.bindLong(6, entity.getStatus());
        // createTime is required text, while lastUpdated at 8 is a number.
        statement.bindString(7, entity.getCreateTime());
        statement.bindLong(8, entity.getLastUpdated());
    }

    /** Binds the 7 columns of group_cache in their table order, from index 1. */
    static void bindGroupCache(SupportSQLiteStatement statement, GroupCacheEntity entity) {
        statement.bindLong(1, entity.getGroupId());
        statement.bindString(2, entity.getGroupName());
        if (entity.getAvatarUrl() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getAvatarUrl());
        }
        // memberCount is bound directly as a number; ownerId, the next value, can be missing.
        statement.bindLong(4, entity.getMemberCount());
        // The null test runs first, so a group without an owner writes NULL instead of unboxing a
        // null Long.
        if (entity.getOwnerId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.getOwnerId());
        }
        if (entity.getAnnouncement() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getAnnouncement());
        }
        statement.bindLong(7, entity.getLastUpdated());
    }

    /** Binds the 9 columns of group_member_cache in their table order, from index 1. */
    static void bindGroupMemberCache(SupportSQLiteStatement statement, GroupMemberCacheEntity entity) {
        // groupId and userId together form the key that CacheEntryAdapter kind 6 matches with two
        // WHERE placeholders, at 10 and 11.
        statement.bindLong(1, entity.getGroupId());
        statement.bindLong(2, entity.getUserId());
        statement.bindString(3, entity.getNickname());
        if (entity.getAvatarUrl() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getAvatarUrl());
        }
        statement.bindLong(5, entity.getRole());
        // isMuted and isOnline are booleans written as 1 or 0.
        statement.bindLong(6, entity.isMuted() ? 1L : 0L);
        statement.bindLong(7, entity.isOnline() ? 1L : 0L);
        // joinedAt and cachedAt are numbers with no NULL case.
        statement.bindLong(8, entity.getJoinedAt());
        statement.bindLong(9, entity.getCachedAt());
    }

    /** Binds the 16 columns of invitation_cache in their table order, from index 1. */
    static void bindInvitationCache(SupportSQLiteStatement statement, InvitationCacheEntity entity) {
        // The ids at 1, 2 and 5 are always bound. Apart from sourceType, status and cachedAt,
        // every other column may be NULL.
        statement.bindLong(1, entity.getInvitationId());
        statement.bindLong(2, entity.getInviterId());
        if (entity.getInviterNickname() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getInviterNickname());
        }
        if (entity.getInviterAvatarUrl() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getInviterAvatarUrl());
        }
        statement.bindLong(5, entity.getInviteeId());
        if (entity.getInviteeNickname() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getInviteeNickname());
        }
        if (entity.getInviteeAvatarUrl() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getInviteeAvatarUrl());
        }
        statement.bindLong(8, entity.getSourceType());
        if (entity.getMessage() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getMessage());
        }
        if (entity.getReplyMessage() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getReplyMessage());
        }
        statement.bindLong(11, entity.getStatus());
        // partyId is a nullable number: an invitation without a party writes NULL, otherwise the
        // Long is unboxed.
        if (entity.getPartyId() == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, entity.getPartyId());
        }
        if (entity.getStatusPhotoUrl() == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, entity.getStatusPhotoUrl());
        }
        if (entity.getStatusContent() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, entity.getStatusContent());
        }
        // createTime may be NULL here, unlike blacklist_cache and friend_requests, where it is
        // required.
        if (entity.getCreateTime() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.getCreateTime());
        }
        // cachedAt closes the sixteen values with no NULL case.
        statement.bindLong(16, entity.getCachedAt());
    }

    /** Binds the 31 columns of messages in their table order, from index 1. */
    static void bindMessage(SupportSQLiteStatement statement, MessageEntity entity) {
        // id is text and is the row key. CacheEntryAdapter kind 7 binds it again with bindString
        // at 32, one past the 31 values bound here; this class's own switch has no messages case.
        statement.bindString(1, entity.getId());
        // msgId is a separate nullable text column from id.
        if (entity.getMsgId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getMsgId());
        }
        statement.bindString(3, entity.getConversationId());
        statement.bindLong(4, entity.getSenderId());
        statement.bindLong(5, entity.getReceiverId());
        if (entity.getContent() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getContent());
        }
        statement.bindString(7, entity.getMessageType());
        if (entity.getMediaUrl() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getMediaUrl());
        }
        // mediaDuration is a nullable number; a message without media keeps 8 to 10 NULL when the
        // entity leaves them null.
        if (entity.getMediaDuration() == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, entity.getMediaDuration());
        }
        if (entity.getThumbnailUrl() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getThumbnailUrl());
        }
        statement.bindString(11, entity.getStatus());
        // burnAfterRead is a boolean written as 1 or 0; burnDuration and burnStartTime after it
        // may be NULL.
        statement.bindLong(12, entity.getBurnAfterRead() ? 1L : 0L);
        if (entity.getBurnDuration() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, entity.getBurnDuration());
        }
        if (entity.getBurnStartTime() == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, entity.getBurnStartTime());
        }
        // isBurned and isRecalled are booleans written as 1 or 0 without a null test.
        statement.bindLong(15, entity.isBurned() ? 1L : 0L);
        statement.bindLong(16, entity.isRecalled() ? 1L : 0L);
        if (entity.getSenderNickname() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.getSenderNickname());
        }
        if (entity.getSenderAvatar() == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, entity.getSenderAvatar());
        }
        if (entity.getMentionUserIds() == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, entity.getMentionUserIds());
        }
        // createdAt is required text, while localCreatedAt at 21 is a number.
        statement.bindString(20, entity.getCreatedAt());
        statement.bindLong(21, entity.getLocalCreatedAt());
        if (entity.getServerId() == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, entity.getServerId());
        }
        // Each of the five replyTo columns, 23 to 27, is checked on its own. A message that
        // replies to nothing writes NULL to all five when the entity leaves them null.
        if (entity.getReplyToMessageId() == null) {
            statement.bindNull(23);
        } else {
            statement.bindLong(23, entity.getReplyToMessageId());
        }
        if (entity.getReplyToContent() == null) {
            statement.bindNull(24);
        } else {
            statement.bindString(24, entity.getReplyToContent());
        }
        if (entity.getReplyToSenderId() == null) {
            statement.bindNull(25);
        } else {
            statement.bindLong(25, entity.getReplyToSenderId());
        }
        if (entity.getReplyToSenderName() == null) {
            statement.bindNull(26);
        } else {
            statement.bindString(26, entity.getReplyToSenderName());
        }
        if (entity.getReplyToMessageType() == null) {
            statement.bindNull(27);
        } else {
            statement.bindString(27, entity.getReplyToMessageType());
        }
        // The getter is getTranscriptionText, but the column is transcription_text. Only position
        // 28 links them, so reordering the columns means moving this bind with it.
        if (entity.getTranscriptionText() == null) {
            statement.bindNull(28);
        } else {
            statement.bindString(28, entity.getTranscriptionText());
        }
        // videoWidth and videoHeight are nullable numbers bound at 29 and 30.
        if (entity.getVideoWidth() == null) {
            statement.bindNull(29);
        } else {
            statement.bindLong(29, entity.getVideoWidth());
        }
        if (entity.getVideoHeight() == null) {
            statement.bindNull(30);
        } else {
            statement.bindLong(30, entity.getVideoHeight());
        }
        // originalUrl is the last of the 31 values, at 31.
        if (entity.getOriginalUrl() == null) {
            statement.bindNull(31);
        } else {
            statement.bindString(31, entity.getOriginalUrl());
        }
    }

    /** Binds the 11 columns of notification_cache in their table order, from index 1. */
    static void bindNotificationCache(SupportSQLiteStatement statement, NotificationCacheEntity entity) {
        // notificationId and type are bound as numbers without a check.
        statement.bindLong(1, entity.getNotificationId());
        statement.bindLong(2, entity.getType());
        // senderId is a nullable number, so a notification without a sender writes NULL.
        if (entity.getSenderId() == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, entity.getSenderId());
        }
        if (entity.getSenderNickname() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getSenderNickname());
        }
        if (entity.getSenderAvatar() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getSenderAvatar());
        }
        if (entity.getRelatedId() == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, entity.getRelatedId());
        }
        if (entity.getContent() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getContent());
        }
        if (entity.getNotificationRoute() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getNotificationRoute());
        }
        // isRead goes to bindLong exactly as the getter returns it, with none of the
        // boolean-to-1/0 mapping used for the other flag columns.
        statement.bindLong(9, entity.isRead());
        if (entity.getCreateTime() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.getCreateTime());
        }
        // createTime is nullable text, while cachedAt at 11 is a required number.
        statement.bindLong(11, entity.getCachedAt());
    }

    /** Binds the 14 columns of party_cache in their table order, from index 1. */
    static void bindPartyCache(SupportSQLiteStatement statement, PartyCacheEntity entity) {
        // partyId is bound without a check; title, description, locationName and scheduledTime may
        // each be NULL.
        statement.bindLong(1, entity.getPartyId());
        if (entity.getTitle() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getTitle());
        }
        if (entity.getDescription() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getDescription());
        }
        if (entity.getLocationName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getLocationName());
        }
        if (entity.getScheduledTime() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getScheduledTime());
        }
        // status and creatorId are required numbers.
        statement.bindLong(6, entity.getStatus());
        statement.bindLong(7, entity.getCreatorId());
        if (entity.getCreatorNickname() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getCreatorNickname());
        }
        if (entity.getCreatorAvatar() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, entity.getCreatorAvatar());
        }
        // maxParticipants and currentParticipants are required numbers.
        statement.bindLong(10, entity.getMaxParticipants());
        statement.bindLong(11, entity.getCurrentParticipants());
        if (entity.getPhotoUrl() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.getPhotoUrl());
        }
        // moduleKey has no NULL branch, so every party row carries one; cachedAt closes the 14
        // values.
        statement.bindString(13, entity.getModuleKey());
        statement.bindLong(14, entity.getCachedAt());
    }

    /** Binds the 6 columns of pending_messages in their table order, from index 1. */
    static void bindPendingMessage(SupportSQLiteStatement statement, PendingMessageEntity entity) {
        // None of the six pending_messages values has a NULL branch; msgId, conversationId and
        // messageData are text, and the last three are numbers.
        statement.bindString(1, entity.getMsgId());
        statement.bindString(2, entity.getConversationId());
        statement.bindString(3, entity.getMessageData());
        statement.bindLong(4, entity.getSendTime());
        // retryCount fills retry_count at 5.
        statement.bindLong(5, entity.getRetryCount());
        statement.bindLong(6, entity.getCreatedAt());
    }

    /** Binds the 9 columns of profile_viewer_cache in their table order, from index 1. */
    static void bindProfileViewerCache(SupportSQLiteStatement statement, ProfileViewerCacheEntity entity) {
        // userId is the key that CacheEntryAdapter kind 8 binds again at 10.
        statement.bindLong(1, entity.getUserId());
        if (entity.getNickname() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getNickname());
        }
        if (entity.getAvatarUrl() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getViewTime() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getViewTime());
        }
        if (entity.getViewTimeFull() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getViewTimeFull());
        }
        // isOnline is a nullable Boolean here, so the column holds NULL when the entity has none,
        // and 1 or 0 otherwise.
        if (entity.isOnline() == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, entity.isOnline() ? 1L : 0L);
        }
        if (entity.getFriendLevel() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getFriendLevel());
        }
        if (entity.getCity() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getCity());
        }
        // cachedAt is the only required value after userId.
        statement.bindLong(9, entity.getCachedAt());
    }

    /** Binds the 24 columns of status_cache in their table order, from index 1. */
    static void bindStatusCache(SupportSQLiteStatement statement, StatusCacheEntity entity) {
        // statusId and authorId are required numbers; CacheEntryAdapter kind 9 binds statusId
        // again at 25.
        statement.bindLong(1, entity.getStatusId());
        statement.bindLong(2, entity.getAuthorId());
        statement.bindString(3, entity.getAuthorName());
        if (entity.getAuthorAvatar() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getAuthorAvatar());
        }
        if (entity.getContent() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getContent());
        }
        if (entity.getImageUrls() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getImageUrls());
        }
        if (entity.getVideoUrl() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getVideoUrl());
        }
        if (entity.getThumbnailUrl() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getThumbnailUrl());
        }
        // latitude and longitude are nullable doubles, as in footprint_cache.
        if (entity.getLatitude() == null) {
            statement.bindNull(9);
        } else {
            statement.bindDouble(9, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
            statement.bindNull(10);
        } else {
            statement.bindDouble(10, entity.getLongitude());
        }
        if (entity.getLocationName() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.getLocationName());
        }
        // likeCount and commentCount are required numbers.
        statement.bindLong(12, entity.getLikeCount());
        statement.bindLong(13, entity.getCommentCount());
        // isLiked is a boolean written as 1 or 0.
        statement.bindLong(14, entity.isLiked() ? 1L : 0L);
        if (entity.getVisibility() == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, entity.getVisibility());
        }
        // feedType is required text, while visibility before it and status after it may be NULL.
        statement.bindString(16, entity.getFeedType());
        if (entity.getStatus() == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, entity.getStatus());
        }
        // createdAt is a number in status_cache but text in messages; expiresAt after it is a
        // nullable number.
        statement.bindLong(18, entity.getCreatedAt());
        if (entity.getExpiresAt() == null) {
            statement.bindNull(19);
        } else {
            statement.bindLong(19, entity.getExpiresAt());
        }
        // cachedAt sits at 20, between expiresAt and drunkLevel, not at the end.
        statement.bindLong(20, entity.getCachedAt());
        if (entity.getDrunkLevel() == null) {
            statement.bindNull(21);
        } else {
            statement.bindLong(21, entity.getDrunkLevel());
        }
        // vipLevel is a required number and mood is nullable text; auditStatus at 24 is the last
        // value.
        statement.bindLong(22, entity.getVipLevel());
        if (entity.getMood() == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, entity.getMood());
        }
        statement.bindLong(24, entity.getAuditStatus());
    }

    /** Binds the 10 columns of user_profile_cache in their table order, from index 1. */
    static void bindUserProfileCache(SupportSQLiteStatement statement, UserProfileCacheEntity entity) {
        // userId is the key that CacheEntryAdapter kind 11 binds again at 11.
        statement.bindLong(1, entity.getUserId());
        // nickname is required text; avatarUrl through birthday, 3 to 7, may each be NULL.
        statement.bindString(2, entity.getNickname());
        if (entity.getAvatarUrl() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getAvatarUrl());
        }
        if (entity.getPhone() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getPhone());
        }
        if (entity.getGender() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getGender());
        }
        if (entity.getSignature() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getSignature());
        }
        if (entity.getBirthday() == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, entity.getBirthday());
        }
        statement.bindLong(8, entity.getVipLevel());
        // isRealNameVerified is a boolean written as 1 or 0; lastUpdated closes the ten values.
        statement.bindLong(9, entity.isRealNameVerified() ? 1L : 0L);
        statement.bindLong(10, entity.getLastUpdated());
    }

    /** Binds the 17 columns of vip_benefits_cache in their table order, from index 1. */
    static void bindVipBenefitsCache(SupportSQLiteStatement statement, VipBenefitsCacheEntity entity) {
        // This class's bind switch never calls this binder; CacheEntryAdapter's default kind does,
        // and then adds id again at 18.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getVipLevel());
        statement.bindString(3, entity.getLevelName());
        statement.bindLong(4, entity.getMaxL3Friends());
        statement.bindLong(5, entity.getMaxBurnGroups());
        statement.bindLong(6, entity.getMaxNormalGroups());
        statement.bindLong(7, entity.getMaxGroupMembers());
        statement.bindLong(8, entity.getMaxMonthlyParties());
        // priorityDisplay, voiceToText and mediaSave are booleans written as 1 or 0.
        statement.bindLong(9, entity.getPriorityDisplay() ? 1L : 0L);
        statement.bindLong(10, entity.getRevokeTimeLimitMinutes());
        statement.bindLong(11, entity.getMaxFavorites());
        statement.bindLong(12, entity.getMaxProfileViewers());
        statement.bindLong(13, entity.getProfileViewHours());
        statement.bindLong(14, entity.getVoiceToText() ? 1L : 0L);
        statement.bindLong(15, entity.getMediaSave() ? 1L : 0L);
        // expireTime is the only nullable column among the seventeen.
        if (entity.getExpireTime() == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, entity.getExpireTime());
        }
        // cachedAt closes the values at 17.
        statement.bindLong(17, entity.getCachedAt());
    }
}
