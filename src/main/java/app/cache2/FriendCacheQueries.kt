/*
 * Extension functions on ConversationMessageDao and BlacklistCacheDao that run raw SQL and entity
 * upserts through CoroutinesRoom.execute. Writes pass true as its transaction flag, and reads pass
 * false with a fresh CancellationSignal. Writes also open their own begin, set-successful and end
 * transaction inside the callable. Each acquired resource, whether a shared statement, a pooled
 * RoomSQLiteQuery or a cursor, is released in a finally block, so it is still given back when a
 * step throws.
 */
@file:JvmName("FriendCacheQueries")

package app.cache2

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomSQLiteQuery
import com.alderex.data.local.entity.BlacklistCacheEntity
import java.util.concurrent.Callable

// The friend and blacklist reads and writes that the social repository's call classes make,
// beside the DAOs' own members.

/** DELETE FROM friends WHERE friendId = ? */
suspend fun ConversationMessageDao.deleteFriend(friendId: Long) {
    // The one placeholder is bound to friendId. setTransactionSuccessful is reached only if the
    // delete returns, so a delete that throws ends the transaction rolled back.
    CoroutinesRoom.execute(database, true, Callable {
        val statement = adapter0.acquire()
        try {
            statement.bindLong(1, friendId)
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            adapter0.release(statement)
        }
    })
}

suspend fun ConversationMessageDao.countFriends(): Int {
    val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM friends", 0)
    return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
        val cursor = database.query(query, null)
        try {
            // COUNT(*) yields exactly one row, so the 0 branch is taken only if the cursor has no
            // row at all.
            if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    })
}

suspend fun BlacklistCacheDao.getAll(): List<BlacklistCacheEntity> {
    val query = RoomSQLiteQuery.acquire("SELECT * FROM blacklist_cache", 0)
    return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
        val cursor = database.query(query, null)
        try {
            // Column indices are looked up once, before the loop. A missing column throws
            // IllegalArgumentException before any row is read.
            val userId = cursor.getColumnIndexOrThrow("userId")
            val nickname = cursor.getColumnIndexOrThrow("nickname")
            val avatarUrl = cursor.getColumnIndexOrThrow("avatarUrl")
            val reason = cursor.getColumnIndexOrThrow("reason")
            val createTime = cursor.getColumnIndexOrThrow("createTime")
            val cachedAt = cursor.getColumnIndexOrThrow("cachedAt")
            val rows = ArrayList<BlacklistCacheEntity>(cursor.count)
            // moveToNext from the starting position lands on the first row, so an empty table
            // gives an empty list.
            while (cursor.moveToNext()) {
                rows.add(
                    BlacklistCacheEntity(
                        cursor.getLong(userId),
                        cursor.getString(nickname),
                        if (cursor.isNull(avatarUrl)) null else cursor.getString(avatarUrl),
                        if (cursor.isNull(reason)) null else cursor.getString(reason),
                        cursor.getString(createTime),
                        cursor.getLong(cachedAt),
                    )
                )
            }
            rows
        } finally {
            cursor.close()
            query.release()
        }
    })
}

/** Inserts the rows, replacing those of the same user. */
@Suppress("UNCHECKED_CAST")
suspend fun BlacklistCacheDao.saveBlockedUsers(rows: List<BlacklistCacheEntity>) {
    // The whole batch runs in one transaction. A row that fails rolls back the rows already
    // upserted, and an empty list writes no row.
    CoroutinesRoom.execute(database, true, Callable {
        database.beginTransaction()
        try {
            (cachePolicy as EntityUpsertionAdapter<BlacklistCacheEntity>).upsert(rows)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    })
}
