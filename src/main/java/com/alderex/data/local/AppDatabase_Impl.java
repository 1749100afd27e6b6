/*
 * Implements AppDatabase for Room. createOpenHelper wires a RoomOpenHelper delegate that builds a
 * new file from SCHEMA, drops the tables named in TABLES, and validates columns through
 * SchemaMigration.missingColumn. SCHEMA and TABLES must name the same tables, because creation
 * reads one list while dropping, clearing and change tracking read the other. Each DAO accessor
 * makes its DAO once, under a lock on this database, and hands back that object on every later
 * call. clearAllTables empties every table in one transaction, then checkpoints and compacts the
 * file.
 */
package com.alderex.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache2.BlacklistCacheDao;
import app.cache2.CacheMetaDao;
import app.cache2.ConversationDao;
import app.cache2.ConversationMessageDao;
import app.cache2.FootprintCacheDao;
import app.cache2.FootprintDao;
import app.cache2.FriendRequestDao;
import app.cache2.GroupCacheDao;
import app.cache2.GroupMemberCacheDao;
import app.cache2.InvitationCacheDao;
import app.cache2.MessageDao;
import app.cache2.NotificationCacheDao;
import app.cache2.PartyCacheDao;
import app.cache2.PendingMessagesDao;
import app.cache2.ProfileCacheDao;
import app.cache2.ProfileViewerCacheDao;
import app.cache2.StatusCacheDao;
import app.cache2.UserProfileCacheDao;
import app.cache2.UserProfileCacheRepository;
import app.cache2.UserDao;
import app.cache2.VipCacheDao;

import java.util.HashMap;

/**
 * The Room implementation of AppDatabase that Room.databaseBuilder loads by name: the schema the
 * DAOs' SQL reads (one table set per entity, under the name the SQL uses) and one DAO of each kind.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Table names in the order SCHEMA creates them: 21 in all, one per CREATE TABLE statement.
     * dropAllTables, clearAllTables and the invalidation tracker read only this list. A table
     * added to SCHEMA but not here would be created and migrated, yet never dropped, emptied or
     * reported as changed. Index names do not belong here, because SQLite removes an index
     * together with its table.
     */
    static final String[] TABLES = {"messages", "conversations", "friends", "friend_requests", "blacklist_cache", "group_cache", "group_member_cache", "invitation_cache", "notification_cache", "party_cache", "pending_messages", "status_cache", "footprint_cache", "profile_viewer_cache", "vip_plan_cache", "vip_benefits_cache", "users", "cache_meta", "user_profile_cache", "decoration_cache", "favorite_cache"};

    /** Every table and index of the current schema. */
    static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS `messages` (`id` TEXT NOT NULL, `msgId` TEXT, `conversationId` TEXT NOT NULL, `senderId` INTEGER NOT NULL, `receiverId` INTEGER NOT NULL, `content` TEXT, `messageType` TEXT NOT NULL, `mediaUrl` TEXT, `mediaDuration` INTEGER, `thumbnailUrl` TEXT, `status` TEXT NOT NULL, `burnAfterRead` INTEGER NOT NULL, `burnDuration` INTEGER, `burnStartTime` INTEGER, `isBurned` INTEGER NOT NULL, `isRecalled` INTEGER NOT NULL, `senderNickname` TEXT, `senderAvatar` TEXT, `mentionUserIds` TEXT, `createdAt` TEXT NOT NULL, `localCreatedAt` INTEGER NOT NULL, `serverId` TEXT, `replyToMessageId` INTEGER, `replyToContent` TEXT, `replyToSenderId` INTEGER, `replyToSenderName` TEXT, `replyToMessageType` TEXT, `transcription_text` TEXT, `videoWidth` INTEGER, `videoHeight` INTEGER, `originalUrl` TEXT, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `conversations` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `targetUserId` INTEGER NOT NULL, `targetNickname` TEXT NOT NULL, `targetAvatar` TEXT, `lastMessage` TEXT, `lastMessageTime` INTEGER, `lastMessageType` TEXT, `unreadCount` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `hasMention` INTEGER NOT NULL, `pinnedAt` INTEGER, `updatedAt` INTEGER NOT NULL, `isGroupDissolved` INTEGER NOT NULL, `isFriendDeleted` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `friends` (`friendId` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatarUrl` TEXT, `phone` TEXT, `level` TEXT, `remarkName` TEXT, `gender` TEXT, `signature` TEXT, `isOnline` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`friendId`))",
            "CREATE TABLE IF NOT EXISTS `friend_requests` (`id` INTEGER NOT NULL, `senderId` INTEGER NOT NULL, `senderNickname` TEXT, `senderAvatar` TEXT, `message` TEXT, `status` INTEGER NOT NULL, `createTime` TEXT NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `blacklist_cache` (`userId` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatarUrl` TEXT, `reason` TEXT, `createTime` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`))",
            "CREATE TABLE IF NOT EXISTS `group_cache` (`groupId` INTEGER NOT NULL, `groupName` TEXT NOT NULL, `avatarUrl` TEXT, `memberCount` INTEGER NOT NULL, `ownerId` INTEGER, `announcement` TEXT, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`groupId`))",
            "CREATE TABLE IF NOT EXISTS `group_member_cache` (`groupId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatarUrl` TEXT, `role` INTEGER NOT NULL, `isMuted` INTEGER NOT NULL, `isOnline` INTEGER NOT NULL, `joinedAt` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`groupId`, `userId`))",
            "CREATE TABLE IF NOT EXISTS `invitation_cache` (`invitationId` INTEGER NOT NULL, `inviterId` INTEGER NOT NULL, `inviterNickname` TEXT, `inviterAvatarUrl` TEXT, `inviteeId` INTEGER NOT NULL, `inviteeNickname` TEXT, `inviteeAvatarUrl` TEXT, `sourceType` INTEGER NOT NULL, `message` TEXT, `replyMessage` TEXT, `status` INTEGER NOT NULL, `partyId` INTEGER, `statusPhotoUrl` TEXT, `statusContent` TEXT, `createTime` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`invitationId`))",
            "CREATE TABLE IF NOT EXISTS `notification_cache` (`notificationId` INTEGER NOT NULL, `type` INTEGER NOT NULL, `senderId` INTEGER, `senderNickname` TEXT, `senderAvatar` TEXT, `relatedId` INTEGER, `content` TEXT, `notificationRoute` TEXT, `isRead` INTEGER NOT NULL, `createTime` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`notificationId`))",
            "CREATE TABLE IF NOT EXISTS `party_cache` (`partyId` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `locationName` TEXT, `scheduledTime` TEXT, `status` INTEGER NOT NULL, `creatorId` INTEGER NOT NULL, `creatorNickname` TEXT, `creatorAvatar` TEXT, `maxParticipants` INTEGER NOT NULL, `currentParticipants` INTEGER NOT NULL, `photoUrl` TEXT, `moduleKey` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`partyId`))",
            "CREATE TABLE IF NOT EXISTS `pending_messages` (`msg_id` TEXT NOT NULL, `conversation_id` TEXT NOT NULL, `message_data` TEXT NOT NULL, `send_time` INTEGER NOT NULL, `retry_count` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`msg_id`))",
            "CREATE TABLE IF NOT EXISTS `status_cache` (`statusId` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `authorName` TEXT NOT NULL, `authorAvatar` TEXT, `content` TEXT, `imageUrls` TEXT, `videoUrl` TEXT, `thumbnailUrl` TEXT, `latitude` REAL, `longitude` REAL, `locationName` TEXT, `likeCount` INTEGER NOT NULL, `commentCount` INTEGER NOT NULL, `isLiked` INTEGER NOT NULL, `visibility` TEXT, `feedType` TEXT NOT NULL, `status` TEXT, `createdAt` INTEGER NOT NULL, `expiresAt` INTEGER, `cachedAt` INTEGER NOT NULL, `drunkLevel` INTEGER, `vipLevel` INTEGER NOT NULL, `mood` TEXT, `auditStatus` INTEGER NOT NULL, PRIMARY KEY(`statusId`))",
            "CREATE TABLE IF NOT EXISTS `footprint_cache` (`statusId` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, `locationName` TEXT NOT NULL, `content` TEXT NOT NULL, `createTime` TEXT NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`statusId`))",
            "CREATE TABLE IF NOT EXISTS `profile_viewer_cache` (`userId` INTEGER NOT NULL, `nickname` TEXT, `avatarUrl` TEXT, `viewTime` TEXT, `viewTimeFull` TEXT, `isOnline` INTEGER, `friendLevel` TEXT, `city` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`userId`))",
            "CREATE TABLE IF NOT EXISTS `vip_plan_cache` (`id` INTEGER NOT NULL, `level` INTEGER NOT NULL, `name` TEXT NOT NULL, `levelName` TEXT NOT NULL, `durationDays` INTEGER NOT NULL, `priceCents` INTEGER NOT NULL, `originalPriceCents` INTEGER NOT NULL, `maxL3Friends` INTEGER NOT NULL, `maxBurnGroups` INTEGER NOT NULL, `maxNormalGroups` INTEGER NOT NULL, `maxGroupMembers` INTEGER NOT NULL, `maxMonthlyParties` INTEGER NOT NULL, `priorityDisplay` INTEGER NOT NULL, `revokeTimeLimitMinutes` INTEGER NOT NULL, `maxFavorites` INTEGER NOT NULL, `maxProfileViewers` INTEGER NOT NULL, `profileViewHours` INTEGER NOT NULL, `voiceToText` INTEGER NOT NULL, `mediaSave` INTEGER NOT NULL, `decorationCount` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `vip_benefits_cache` (`id` INTEGER NOT NULL, `vipLevel` INTEGER NOT NULL, `levelName` TEXT NOT NULL, `maxL3Friends` INTEGER NOT NULL, `maxBurnGroups` INTEGER NOT NULL, `maxNormalGroups` INTEGER NOT NULL, `maxGroupMembers` INTEGER NOT NULL, `maxMonthlyParties` INTEGER NOT NULL, `priorityDisplay` INTEGER NOT NULL, `revokeTimeLimitMinutes` INTEGER NOT NULL, `maxFavorites` INTEGER NOT NULL, `maxProfileViewers` INTEGER NOT NULL, `profileViewHours` INTEGER NOT NULL, `voiceToText` INTEGER NOT NULL, `mediaSave` INTEGER NOT NULL, `expireTime` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `users` (`id` TEXT NOT NULL, `phone` TEXT NOT NULL, `nickname` TEXT, `avatarUrl` TEXT, `gender` INTEGER, `birthday` TEXT, `isRealNameVerified` INTEGER NOT NULL, `createdAt` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `cache_meta` (`moduleKey` TEXT NOT NULL, `lastSyncTime` INTEGER NOT NULL, `recordCount` INTEGER NOT NULL, `expireAt` INTEGER NOT NULL, PRIMARY KEY(`moduleKey`))",
            "CREATE TABLE IF NOT EXISTS `user_profile_cache` (`userId` INTEGER NOT NULL, `nickname` TEXT NOT NULL, `avatarUrl` TEXT, `phone` TEXT, `gender` TEXT, `signature` TEXT, `birthday` TEXT, `vipLevel` INTEGER NOT NULL, `isRealNameVerified` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL, PRIMARY KEY(`userId`))",
            "CREATE TABLE IF NOT EXISTS `decoration_cache` (`templateId` INTEGER NOT NULL, `name` TEXT, `bubbleStyle` TEXT, `bubbleColor` TEXT, `chatBackground` TEXT, `minVipLevel` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`templateId`))",
            "CREATE TABLE IF NOT EXISTS `favorite_cache` (`favoriteId` INTEGER NOT NULL, `name` TEXT, `address` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `savedAt` TEXT, `cachedAt` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))",
            "CREATE INDEX IF NOT EXISTS `index_status_cache_createdAt` ON `status_cache` (`createdAt`)",
            "CREATE INDEX IF NOT EXISTS `index_status_cache_authorId` ON `status_cache` (`authorId`)",
            "CREATE INDEX IF NOT EXISTS `index_status_cache_feedType` ON `status_cache` (`feedType`)",
            "CREATE INDEX IF NOT EXISTS `index_profile_viewer_cache_viewTime` ON `profile_viewer_cache` (`viewTime`)",
            "CREATE INDEX IF NOT EXISTS `index_invitation_cache_inviterId` ON `invitation_cache` (`inviterId`)",
            "CREATE INDEX IF NOT EXISTS `index_invitation_cache_inviteeId` ON `invitation_cache` (`inviteeId`)",
            "CREATE INDEX IF NOT EXISTS `index_invitation_cache_status` ON `invitation_cache` (`status`)",
            "CREATE INDEX IF NOT EXISTS `index_invitation_cache_createTime` ON `invitation_cache` (`createTime`)"
    };

    /**
     * Lazily made DAOs, one field per accessor below. Each starts null and is written at most
     * once, inside a synchronized (this) block, so two threads asking at the same moment still
     * share one DAO. volatile makes the written reference visible to other threads.
     */
    private volatile BlacklistCacheDao blacklistCacheDao;
    private volatile CacheMetaDao cacheMetaDao;
    private volatile ConversationDao conversationDao;
    private volatile ConversationMessageDao conversationMessageDao;
    private volatile FootprintCacheDao footprintCacheDao;
    private volatile FootprintDao footprintDao;
    private volatile FriendRequestDao friendRequestDao;
    private volatile GroupCacheDao groupCacheDao;
    private volatile GroupMemberCacheDao groupMemberCacheDao;
    private volatile InvitationCacheDao invitationCacheDao;
    private volatile MessageDao messageDao;
    private volatile NotificationCacheDao notificationCacheDao;
    private volatile PartyCacheDao partyCacheDao;
    private volatile PendingMessagesDao pendingMessagesDao;
    private volatile ProfileCacheDao profileCacheDao;
    private volatile ProfileViewerCacheDao profileViewerCacheDao;
    private volatile StatusCacheDao statusCacheDao;
    private volatile UserProfileCacheDao userProfileCacheDao;
    private volatile VipCacheDao vipCacheDao;
    private volatile UserDao userDao;

    /**
     * Builds the helper behind every connection. The delegate below supplies the create, drop,
     * validate and open steps.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // VERSION (28) goes to the delegate. The string after the delegate,
        // wheredrunk_db_schema_28, is passed as both the identity hash and the legacy hash. Room
        // writes it into the file on creation and after an upgrade, and compares it on each open.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Runs when the file is created and again after dropAllTables. Statements execute
                // in array order, so all 21 tables exist before the 8 CREATE INDEX statements at
                // the end that refer to them. IF NOT EXISTS lets SchemaMigration rerun the same
                // array over a populated database without errors.
                for (String sql : SCHEMA) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Removes each table in TABLES. IF EXISTS lets it pass over names that an older
                // file never had. Dropping a table also drops its indexes, so the index statements
                // need no matching step here.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            // Left empty, so a new database starts with only the empty tables that createAllTables
            // made.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                String missing = SchemaMigration.missingColumn(db);
                // Room checks this result after running migrations and stops the open with this
                // message when it is invalid. The message is null only when no column is missing.
                return new RoomOpenHelper.ValidationResult(missing == null, missing == null ? null : "Missing column: " + missing);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Records the opened connection in the inherited mDatabase field, which
                // RoomDatabase reads when asked whether it is open.
                mDatabase = db;
                // Starts Room's change tracking on this connection, for the TABLES names that
                // createInvalidationTracker gave the tracker.
                internalInitInvalidationTracker(db);
            }
        }, "wheredrunk_db_schema_" + VERSION, "wheredrunk_db_schema_" + VERSION);
        // The file name comes from config.name, set when the database was built, and the platform
        // helper comes from config's factory. The RoomOpenHelper above is that helper's callback,
        // so creation, upgrade and open all pass through the delegate.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table stands in for another and no views are declared. The
        // tracker therefore knows exactly the 21 names in TABLES and no others.
        return new InvalidationTracker(this, new HashMap<String, String>(), new HashMap<String, java.util.Set<String>>(), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Room throws here when this is called on the main thread, unless main-thread queries were
        // allowed when the database was built.
        super.assertNotMainThread();
        // The writable connection is taken before the try, so the checkpoint and VACUUM in finally
        // can use it even when a DELETE fails.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            for (String table : TABLES) {
                // Rows are deleted table by table inside one transaction, and the tables and their
                // indexes stay. If any DELETE throws, setTransactionSuccessful is skipped and
                // endTransaction rolls back every table, so no partial clear is kept.
                db.execSQL("DELETE FROM `" + table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after a commit or a rollback alike. The FULL checkpoint copies pages from the
            // write-ahead log back into the main file. The cursor is closed at once, and its rows
            // are not read.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction. It is skipped while the caller still
            // holds an outer transaction that the endTransaction above did not close. Otherwise it
            // rebuilds the file without the freed pages.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public BlacklistCacheDao blacklistCacheDao() {
        // Creates the DAO on the first call, passing this database, and returns that same object
        // afterwards. Every accessor locks this same object, so first calls from different threads
        // make only one DAO. The accessors also wait on one another while any of them holds the
        // lock.
        synchronized (this) {
            if (blacklistCacheDao == null) {
                blacklistCacheDao = new BlacklistCacheDao(this);
            }
            return blacklistCacheDao;
        }
    }

    @Override
    public CacheMetaDao cacheMetaDao() {
        synchronized (this) {
            if (cacheMetaDao == null) {
                cacheMetaDao = new CacheMetaDao(this);
            }
            return cacheMetaDao;
        }
    }

    @Override
    public ConversationDao conversationDao() {
        synchronized (this) {
            if (conversationDao == null) {
                conversationDao = new ConversationDao(this);
            }
            return conversationDao;
        }
    }

    @Override
    public ConversationMessageDao conversationMessageDao() {
        synchronized (this) {
            if (conversationMessageDao == null) {
                conversationMessageDao = new ConversationMessageDao(this);
            }
            return conversationMessageDao;
        }
    }

    @Override
    public FootprintCacheDao footprintCacheDao() {
        synchronized (this) {
            if (footprintCacheDao == null) {
                footprintCacheDao = new FootprintCacheDao(this);
            }
            return footprintCacheDao;
        }
    }

    @Override
    public FootprintDao footprintDao() {
        synchronized (this) {
            if (footprintDao == null) {
                footprintDao = new FootprintDao(this);
            }
            return footprintDao;
        }
    }

    @Override
    public FriendRequestDao friendRequestDao() {
        synchronized (this) {
            if (friendRequestDao == null) {
                friendRequestDao = new FriendRequestDao(this);
            }
            return friendRequestDao;
        }
    }

    @Override
    public GroupCacheDao groupCacheDao() {
        synchronized (this) {
            if (groupCacheDao == null) {
                groupCacheDao = new GroupCacheDao(this);
            }
            return groupCacheDao;
        }
    }

    @Override
    public GroupMemberCacheDao groupMemberCacheDao() {
        synchronized (this) {
            if (groupMemberCacheDao == null) {
                groupMemberCacheDao = new GroupMemberCacheDao(this);
            }
            return groupMemberCacheDao;
        }
    }

    @Override
    public InvitationCacheDao invitationCacheDao() {
        synchronized (this) {
            if (invitationCacheDao == null) {
                invitationCacheDao = new InvitationCacheDao(this);
            }
            return invitationCacheDao;
        }
    }

    @Override
    public MessageDao messageDao() {
        synchronized (this) {
            if (messageDao == null) {
                messageDao = new MessageDao(this);
            }
            return messageDao;
        }
    }

    @Override
    public NotificationCacheDao notificationCacheDao() {
        synchronized (this) {
            if (notificationCacheDao == null) {
                notificationCacheDao = new NotificationCacheDao(this);
            }
            return notificationCacheDao;
        }
    }

    @Override
    public PartyCacheDao partyCacheDao() {
        synchronized (this) {
            if (partyCacheDao == null) {
                partyCacheDao = new PartyCacheDao(this);
            }
            return partyCacheDao;
        }
    }

    @Override
    public PendingMessagesDao pendingMessagesDao() {
        synchronized (this) {
            if (pendingMessagesDao == null) {
                pendingMessagesDao = new PendingMessagesDao(this);
            }
            return pendingMessagesDao;
        }
    }

    @Override
    public ProfileCacheDao profileCacheDao() {
        synchronized (this) {
            if (profileCacheDao == null) {
                profileCacheDao = new ProfileCacheDao(this);
            }
            return profileCacheDao;
        }
    }

    @Override
    public ProfileViewerCacheDao profileViewerCacheDao() {
        synchronized (this) {
            if (profileViewerCacheDao == null) {
                profileViewerCacheDao = new ProfileViewerCacheDao(this);
            }
            return profileViewerCacheDao;
        }
    }

    @Override
    public StatusCacheDao statusCacheDao() {
        synchronized (this) {
            if (statusCacheDao == null) {
                statusCacheDao = new StatusCacheDao(this);
            }
            return statusCacheDao;
        }
    }

    @Override
    public UserProfileCacheDao userProfileCacheDao() {
        synchronized (this) {
            if (userProfileCacheDao == null) {
                // Unlike the other accessors, this one constructs a UserProfileCacheRepository.
                // That object is held and returned as the UserProfileCacheDao the abstract method
                // declares, so callers see only that type.
                userProfileCacheDao = new UserProfileCacheRepository(this);
            }
            return userProfileCacheDao;
        }
    }

    @Override
    public VipCacheDao vipCacheDao() {
        synchronized (this) {
            if (vipCacheDao == null) {
                vipCacheDao = new VipCacheDao(this);
            }
            return vipCacheDao;
        }
    }

    @Override
    public UserDao userDao() {
        synchronized (this) {
            if (userDao == null) {
                userDao = new UserDao(this);
            }
            // As with every accessor, the result is never null. The field is assigned before the
            // return inside the same lock, and nothing here sets it back to null.
            return userDao;
        }
    }
}
