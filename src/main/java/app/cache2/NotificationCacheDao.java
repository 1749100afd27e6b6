/*
 * Room access for notification_cache: a caller-built raw query mapped to entities, a bulk insert,
 * a full clear and a cutoff delete. Reads run with a CancellationSignal on Room's query path;
 * writes run on the transaction path and open their own transaction. The insert adapter and the
 * two shared delete statements are built once per dao, and deleteOlder reaches deleteExpiredQuery
 * through DeleteCallable kind 7.
 */
package app.cache2;

import com.alderex.data.local.entity.NotificationCacheEntity;

import androidx.sqlite.db.SupportSQLiteQuery;

import kotlin.coroutines.Continuation;

import java.util.List;

import java.util.ArrayList;

import androidx.room.util.DBUtil;

import androidx.room.util.CursorUtil;

import androidx.room.RoomSQLiteQuery;

import androidx.room.CoroutinesRoom;

import android.os.CancellationSignal;

import android.database.Cursor;

import com.alderex.data.local.AppDatabase;
import app.cache2.CacheInsertAdapter;

public final class NotificationCacheDao {
    public final AppDatabase database;
    public final CacheInsertAdapter insertAdapter;
    public final NotificationCacheDeleteQuery deleteExpiredQuery;
    public final NotificationCacheDeleteQuery deleteAllQuery;

    public NotificationCacheDao(AppDatabase appDatabase2) {
        this.database = appDatabase2;
        this.insertAdapter = new CacheInsertAdapter(this, appDatabase2, 17);
        // Kind 0 is the strict cachedAt < ? delete, and kind 1 clears the table.
        this.deleteExpiredQuery = new NotificationCacheDeleteQuery(appDatabase2, 0);
        this.deleteAllQuery = new NotificationCacheDeleteQuery(appDatabase2, 1);
    }

    /**
     * The rows the raw query selects from notification_cache.
     */
    public final Object query(SupportSQLiteQuery query, Continuation<? super List<NotificationCacheEntity>> continuation) {
        return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), () -> {
            // The caller supplies the query and it runs as given, so it must select every column
            // named below.
            Cursor cursor = DBUtil.query(this.database, query, false, null);
            try {
                // Indexes are resolved by name once per call; a missing column makes
                // getColumnIndexOrThrow throw IllegalArgumentException before any row is read.
                int notificationIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationId");
                int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderId");
                int senderNicknameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderNickname");
                int senderAvatarIndex = CursorUtil.getColumnIndexOrThrow(cursor, "senderAvatar");
                int relatedIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "relatedId");
                int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                int notificationRouteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notificationRoute");
                int isReadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRead");
                int createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
                int cachedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cachedAt");
                // The list is sized to the row count, so appends never need to reallocate.
                List<NotificationCacheEntity> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    // Nullable columns map SQL NULL to null. notificationId, type, isRead and
                    // cachedAt are read directly, so a NULL in one of them would read as 0.
                    result.add(new NotificationCacheEntity(cursor.getLong(notificationIdIndex),
                            cursor.getInt(typeIndex),
                            cursor.isNull(senderIdIndex) ? null : Long.valueOf(cursor.getLong(senderIdIndex)),
                            cursor.isNull(senderNicknameIndex) ? null : cursor.getString(senderNicknameIndex),
                            cursor.isNull(senderAvatarIndex) ? null : cursor.getString(senderAvatarIndex),
                            cursor.isNull(relatedIdIndex) ? null : Long.valueOf(cursor.getLong(relatedIdIndex)),
                            cursor.isNull(contentIndex) ? null : cursor.getString(contentIndex),
                            cursor.isNull(notificationRouteIndex) ? null : cursor.getString(notificationRouteIndex),
                            cursor.getInt(isReadIndex),
                            cursor.isNull(createTimeIndex) ? null : cursor.getString(createTimeIndex),
                            cursor.getLong(cachedAtIndex)));
                }
                return result;
            } finally {
                // The cursor closes even when mapping a row throws.
                cursor.close();
            }
        }, continuation);
    }

    public final Object insertAll(List<NotificationCacheEntity> notifications, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                // One transaction around the batch means a failure partway through leaves none of
                // the list written.
                this.insertAdapter.insert(notifications);
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    public final Object deleteAll(Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                // The statement goes back to the shared pool before the transaction is marked
                // successful; an exception in the delete skips that mark, and the transaction
                // rolls back.
                androidx.sqlite.db.SupportSQLiteStatement statement = this.deleteAllQuery.acquire();
                try {
                    statement.executeUpdateDelete();
                } finally {
                    this.deleteAllQuery.release(statement);
                }
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    /** Deletes the rows cached before the cutoff (DeleteCallable kind 7). */
    public final Object deleteOlder(long cutoff, Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, cutoff, 7), continuation);
    }
}
