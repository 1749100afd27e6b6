/*
 * Declares the Room database contract: the schema version, the chain of upgrade steps below it,
 * and one abstract accessor per DAO. AppDatabase_Impl fills in the accessors and the open helper
 * that reads VERSION. Most steps are SchemaMigration instances, and each of those brings a file to
 * the same current schema. Steps 8 and 9 are CacheSchemaMigration instances instead.
 */
package com.alderex.data.local;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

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
import app.cache2.UserDao;
import app.cache2.VipCacheDao;
import app.storage.CacheSchemaMigration;

/**
 * The app's Room database, "wheredrunk_db" (ProviderFactory builds it). Version 28: MIGRATION_n
 * upgrades n to n + 1. AppDatabase_Impl holds the schema and makes the DAOs.
 */
public abstract class AppDatabase extends RoomDatabase {
    /**
     * AppDatabase_Impl passes this to RoomOpenHelper and also builds the identity string
     * wheredrunk_db_schema_28 from it. Changing it therefore changes both the version Room checks
     * and the identity it stores.
     */
    public static final int VERSION = 28;

    /**
     * SchemaMigration ignores which step it is. Each instance reruns the whole current SCHEMA and
     * adds any lacking columns, so MIGRATION_1 on a version-1 file already reaches the version-28
     * layout. Later SchemaMigration steps then create or add only what is still lacking.
     */
    public static final Migration MIGRATION_1 = new SchemaMigration(1);
    public static final Migration MIGRATION_2 = new SchemaMigration(2);
    public static final Migration MIGRATION_3 = new SchemaMigration(3);
    public static final Migration MIGRATION_4 = new SchemaMigration(4);
    public static final Migration MIGRATION_5 = new SchemaMigration(5);
    public static final Migration MIGRATION_6 = new SchemaMigration(6);
    public static final Migration MIGRATION_7 = new SchemaMigration(7);
    /**
     * Steps 8 and 9 pass 1 and 0 to CacheSchemaMigration rather than their step numbers. Any table
     * or column still lacking after them is created or added by MIGRATION_10 onward.
     */
    public static final Migration MIGRATION_8 = new CacheSchemaMigration(1);
    public static final Migration MIGRATION_9 = new CacheSchemaMigration(0);
    public static final Migration MIGRATION_10 = new SchemaMigration(10);
    public static final Migration MIGRATION_11 = new SchemaMigration(11);
    public static final Migration MIGRATION_12 = new SchemaMigration(12);
    public static final Migration MIGRATION_13 = new SchemaMigration(13);
    public static final Migration MIGRATION_14 = new SchemaMigration(14);
    public static final Migration MIGRATION_15 = new SchemaMigration(15);
    public static final Migration MIGRATION_16 = new SchemaMigration(16);
    public static final Migration MIGRATION_17 = new SchemaMigration(17);
    public static final Migration MIGRATION_18 = new SchemaMigration(18);
    public static final Migration MIGRATION_19 = new SchemaMigration(19);
    public static final Migration MIGRATION_20 = new SchemaMigration(20);
    public static final Migration MIGRATION_21 = new SchemaMigration(21);
    public static final Migration MIGRATION_22 = new SchemaMigration(22);
    public static final Migration MIGRATION_23 = new SchemaMigration(23);
    public static final Migration MIGRATION_24 = new SchemaMigration(24);
    public static final Migration MIGRATION_25 = new SchemaMigration(25);
    public static final Migration MIGRATION_26 = new SchemaMigration(26);
    public static final Migration MIGRATION_27 = new SchemaMigration(27);

    /**
     * Each accessor is implemented in AppDatabase_Impl. It creates its DAO on the first call and
     * returns that same object afterwards.
     */
    public abstract BlacklistCacheDao blacklistCacheDao();

    public abstract CacheMetaDao cacheMetaDao();

    public abstract ConversationDao conversationDao();

    public abstract ConversationMessageDao conversationMessageDao();

    public abstract FootprintCacheDao footprintCacheDao();

    public abstract FootprintDao footprintDao();

    public abstract FriendRequestDao friendRequestDao();

    public abstract GroupCacheDao groupCacheDao();

    public abstract GroupMemberCacheDao groupMemberCacheDao();

    public abstract InvitationCacheDao invitationCacheDao();

    public abstract MessageDao messageDao();

    public abstract NotificationCacheDao notificationCacheDao();

    public abstract PartyCacheDao partyCacheDao();

    public abstract PendingMessagesDao pendingMessagesDao();

    public abstract ProfileCacheDao profileCacheDao();

    public abstract ProfileViewerCacheDao profileViewerCacheDao();

    public abstract StatusCacheDao statusCacheDao();

    /**
     * AppDatabase_Impl answers this one with a UserProfileCacheRepository.
     */
    public abstract UserProfileCacheDao userProfileCacheDao();

    public abstract VipCacheDao vipCacheDao();

    public abstract UserDao userDao();
}
