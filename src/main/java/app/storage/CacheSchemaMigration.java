/*
 * Room schema migration whose single int picks both the version step and the SQL it runs: 0 gives
 * the step from 9 to 10 and adds five nullable reply columns to messages, while 1 gives the step
 * from 8 to 9 and creates four cache tables plus one index. Room runs migrate only on a database
 * at the start version and then checks the schema against the entity classes, so each column's
 * name, type, nullability and default here must match those entities exactly.
 */
package app.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * version 为 1 时从 8 迁移到 9：创建好友、动态、群组和用户资料缓存表；
 * 其他情况从 9 迁移到 10：messages 表添加回复消息字段
 */
public final class CacheSchemaMigration extends Migration {
    /**
     * Chooses the SQL branch in migrate; the same value also sets the version pair given to super,
     * so the two must stay in step.
     */
    public final int version;

    public CacheSchemaMigration(int version) {
        // version 1 maps to Migration(8, 9) and any other value to (9, 10), e.g. new
        // CacheSchemaMigration(0) covers 9 to 10.
        super(version != 1 ? 9 : 8, version != 1 ? 10 : 9);
        this.version = version;
    }


    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (version) {
            // SQLite's ALTER TABLE adds one column per statement, hence five calls, and existing
            // rows get NULL in each new column; unlike the IF NOT EXISTS statements below, these
            // fail with a duplicate column error on a table that already has the column.
            case 0:
                database.execSQL(
                        "ALTER TABLE messages ADD COLUMN replyToMessageId INTEGER DEFAULT NULL"
                );
                database.execSQL(
                        "ALTER TABLE messages ADD COLUMN replyToContent TEXT DEFAULT NULL"
                );
                database.execSQL(
                        "ALTER TABLE messages ADD COLUMN replyToSenderId INTEGER DEFAULT NULL"
                );
                database.execSQL(
                        "ALTER TABLE messages ADD COLUMN replyToSenderName TEXT DEFAULT NULL"
                );
                database.execSQL(
                        "ALTER TABLE messages ADD COLUMN replyToMessageType TEXT DEFAULT NULL"
                );
                return;
            // Each CREATE uses IF NOT EXISTS, so a table already present is left as it is and the
            // step does not fail on it.
            default:
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `friends` (\n                        `friendId` INTEGER NOT NULL,\n                        `nickname` TEXT NOT NULL,\n                        `avatarUrl` TEXT,\n                        `phone` TEXT,\n                        `level` TEXT,\n                        `remarkName` TEXT,\n                        `gender` TEXT,\n                        `signature` TEXT,\n                        `isOnline` INTEGER NOT NULL DEFAULT 0,\n                        `lastUpdated` INTEGER NOT NULL,\n                        PRIMARY KEY(`friendId`)\n                    )"
                );
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `status_cache` (\n                        `statusId` INTEGER NOT NULL,\n                        `authorId` INTEGER NOT NULL,\n                        `authorName` TEXT NOT NULL,\n                        `authorAvatar` TEXT,\n                        `content` TEXT,\n                        `imageUrls` TEXT,\n                        `videoUrl` TEXT,\n                        `thumbnailUrl` TEXT,\n                        `latitude` REAL,\n                        `longitude` REAL,\n                        `locationName` TEXT,\n                        `likeCount` INTEGER NOT NULL DEFAULT 0,\n                        `commentCount` INTEGER NOT NULL DEFAULT 0,\n                        `isLiked` INTEGER NOT NULL DEFAULT 0,\n                        `visibility` TEXT,\n                        `feedType` TEXT NOT NULL,\n                        `status` TEXT,\n                        `createdAt` INTEGER NOT NULL,\n                        `expiresAt` INTEGER,\n                        `cachedAt` INTEGER NOT NULL,\n                        PRIMARY KEY(`statusId`)\n                    )"
                );
                // The index name follows Room's index_<table>_<columns> form, which the
                // post-migration check compares with the entity's declared index; the order
                // (feedType, createdAt) serves lookups that filter by feedType and order by
                // createdAt.
                database.execSQL(
                        "CREATE INDEX IF NOT EXISTS `index_status_cache_feedType_createdAt` ON `status_cache` (`feedType`, `createdAt`)"
                );
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `group_cache` (\n                        `groupId` INTEGER NOT NULL,\n                        `groupName` TEXT NOT NULL,\n                        `avatarUrl` TEXT,\n                        `memberCount` INTEGER NOT NULL DEFAULT 0,\n                        `ownerId` INTEGER,\n                        `announcement` TEXT,\n                        `lastUpdated` INTEGER NOT NULL,\n                        PRIMARY KEY(`groupId`)\n                    )"
                );
                database.execSQL(
                        "CREATE TABLE IF NOT EXISTS `user_profile_cache` (\n                        `userId` INTEGER NOT NULL,\n                        `nickname` TEXT NOT NULL,\n                        `avatarUrl` TEXT,\n                        `phone` TEXT,\n                        `gender` TEXT,\n                        `signature` TEXT,\n                        `birthday` TEXT,\n                        `vipLevel` INTEGER NOT NULL DEFAULT 0,\n                        `isRealNameVerified` INTEGER NOT NULL DEFAULT 0,\n                        `lastUpdated` INTEGER NOT NULL,\n                        PRIMARY KEY(`userId`)\n                    )"
                );
                return;
        }
    }
}
