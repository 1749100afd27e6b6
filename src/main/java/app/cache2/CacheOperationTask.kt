/*
 * Runs one Room cache operation picked by the integer cacheType. call() handles the two reads
 * itself: type 1 reads profile-viewer rows and type 4 reads one user profile. Every other type
 * goes to executeWrite(), which runs an insert, upsert or delete inside a database transaction.
 * data carries the DAO or repository whose database, adapters and statements are used, and coil
 * carries the input: an entity list, a single entity, a feed-type string or a prepared query. Both
 * are untyped, so each branch casts them, and a mismatched pair throws ClassCastException.
 */
package app.cache2

import android.database.Cursor
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.sqlite.SQLiteConstraintException
import com.alderex.data.local.entity.ProfileViewerCacheEntity
import com.alderex.data.local.entity.UserProfileCacheEntity
import com.alderex.data.local.entity.VipBenefitsCacheEntity
import java.util.concurrent.Callable

// Runs one cache operation chosen by cacheType; data is the DAO and coil its argument.
class CacheOperationTask(val cacheType: Int, val data: Any?, val coil: Any?) : Callable<Any?> {
    /**
     * Every write runs between c() and k(). p() is reached only when the write did not throw, and
     * k() runs on every path. The method always returns Unit.
     */
    fun executeWrite(): kotlin.Unit {
        // Each write branch calls beginTransaction, does the write, calls setTransactionSuccessful
        // and then calls endTransaction in finally. endTransaction commits only when the success
        // flag was set, so an exception from the write skips the flag and the work is rolled back.
        when (cacheType) {
            0 -> {
                // data must be a non-null ProfileViewerCacheDao. A null value throws
                // NullPointerException here, before the transaction begins, and any other type
                // throws ClassCastException.
                val profileViewerCacheDao: ProfileViewerCacheDao =
                    (this.data as ProfileViewerCacheDao?)!!
                val database: androidx.room.RoomDatabase = profileViewerCacheDao.database
                database.beginTransaction()
                try {
                    // The cast checks only that coil is a List, not its element type. All rows go
                    // in one insert call inside the single transaction, so a failure on any row
                    // rolls back the whole list.
                    profileViewerCacheDao.insertAdapter.insert(
                        coil as List<ProfileViewerCacheEntity>
                    )
                    profileViewerCacheDao.database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Type 2 deletes rows by feed type through a shared prepared statement rather than an
            // entity adapter.
            2 -> {
                val statusCacheDao: StatusCacheDao = (this.data as StatusCacheDao?)!!
                // Both locals read the same deleteByFeedTypeStatement property. The first supplies
                // the statement to run and the second hands it back in the outer finally.
                val sharedSQLiteStatement: androidx.room.SharedSQLiteStatement =
                    statusCacheDao.deleteByFeedTypeStatement
                val sharedSQLiteStatement2: androidx.room.SharedSQLiteStatement =
                    statusCacheDao.deleteByFeedTypeStatement
                // acquire() hands out the shared compiled statement, which has to be given back
                // through release(). The outer finally does that.
                val supportSQLiteStatement: androidx.sqlite.db.SupportSQLiteStatement = sharedSQLiteStatement.acquire()
                // Parameter 1 is the feed type. A null coil binds SQL NULL, and a string binds
                // that string.
                val feedType = this.coil as String?
                if (feedType == null) supportSQLiteStatement.bindNull(1) else supportSQLiteStatement.bindString(1, feedType)
                // The transaction sits inside the release try, so the statement is released only
                // after the transaction has been committed or rolled back.
                try {
                    statusCacheDao.database.beginTransaction()
                    try {
                        // The number of deleted rows is discarded, so deleting zero rows is not an
                        // error.
                        supportSQLiteStatement.executeUpdateDelete()
                        statusCacheDao.database.setTransactionSuccessful()
                    } finally {
                        statusCacheDao.database.endTransaction()
                    }
                } finally {
                    sharedSQLiteStatement2.release(supportSQLiteStatement)
                }
            }
            // Type 3 upserts a single profile through the repository's cachedLoader, cast to
            // EntityUpsertionAdapter. The cast and the upsert both run inside the transaction, so
            // a failure in either rolls it back.
            3 -> {
                val userProfileCacheRepository: UserProfileCacheRepository = this.data as UserProfileCacheRepository
                val database: androidx.room.RoomDatabase = userProfileCacheRepository.database
                database.beginTransaction()
                try {
                    val sqlInsertAdapter: androidx.room.EntityUpsertionAdapter<Any?> = userProfileCacheRepository.cachedLoader as androidx.room.EntityUpsertionAdapter<Any?>
                    val userProfileCacheEntity: UserProfileCacheEntity? = coil as UserProfileCacheEntity?
                    // Insert first, update the row when it already exists (a unique-key
                    // conflict falls back to the update).
                    sqlInsertAdapter.upsert(userProfileCacheEntity)
                    userProfileCacheRepository.database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Type 5 upserts one VipBenefitsCacheEntity through benefitsAdapter, in the same
            // transaction pattern as type 3.
            5 -> {
                val vipCacheDao: VipCacheDao = this.data as VipCacheDao
                val database: androidx.room.RoomDatabase = vipCacheDao.database
                database.beginTransaction()
                try {
                    val sqlInsertAdapter2: androidx.room.EntityUpsertionAdapter<Any?> =
                        vipCacheDao.benefitsAdapter as androidx.room.EntityUpsertionAdapter<Any?>
                    val vipBenefitsCacheEntity: VipBenefitsCacheEntity? =
                        coil as VipBenefitsCacheEntity?
                    // Insert first, update the row when it already exists (a unique-key
                    // conflict falls back to the update).
                    sqlInsertAdapter2.upsert(vipBenefitsCacheEntity)
                    vipCacheDao.database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            else -> {
                // Any cacheType other than 0, 2, 3 and 5 lands here, including 1 and 4 when
                // executeWrite is called directly. data must be a VipCacheDao, and coil a list
                // that planInsertAdapter inserts in one batch.
                val vipCacheDao2: VipCacheDao = this.data as VipCacheDao
                val database: androidx.room.RoomDatabase = vipCacheDao2.database
                database.beginTransaction()
                try {
                    vipCacheDao2.planInsertAdapter.insert(coil as List<Any>)
                    vipCacheDao2.database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        }
        // Every write path ends here, so executeWrite yields Unit whenever it does not throw.
        return Unit
    }

    /**
     * Types 1 and 4 are reads that return rows or an entity. Every other type is a write that ends
     * up returning Unit.
     */
    override fun call(): Any? {
        // Only branches 1 and 4 return from inside the when. The write branches discard
        // executeWrite's result and fall through to the final return.
        when (this.cacheType) {
            0 -> executeWrite()
            1 -> {
                // For type 1, data is the ProfileViewerCacheDao and coil a prepared
                // RoomSQLiteQuery, run against the DAO's database with no cancellation signal.
                val database: androidx.room.RoomDatabase = (this.data as ProfileViewerCacheDao).database
                val roomSQLiteQuery: androidx.room.RoomSQLiteQuery = coil as androidx.room.RoomSQLiteQuery
                val cursor: Cursor = query(database, roomSQLiteQuery, false, null)
                try {
                    // Column positions are looked up by name once, before the loop, so the select
                    // list may be in any order. A missing column throws IllegalArgumentException
                    // before any row is read.
                    val userIdIndex: Int =
                        getColumnIndexOrThrow(cursor, "userId")
                    val nicknameIndex: Int =
                        getColumnIndexOrThrow(cursor, "nickname")
                    val avatarUrlIndex: Int =
                        getColumnIndexOrThrow(cursor, "avatarUrl")
                    val viewTimeIndex: Int =
                        getColumnIndexOrThrow(cursor, "viewTime")
                    val viewTimeFullIndex: Int =
                        getColumnIndexOrThrow(cursor, "viewTimeFull")
                    val isOnlineIndex: Int =
                        getColumnIndexOrThrow(cursor, "isOnline")
                    val friendLevelIndex: Int =
                        getColumnIndexOrThrow(cursor, "friendLevel")
                    val cityIndex: Int = getColumnIndexOrThrow(cursor, "city")
                    val cachedAtIndex: Int =
                        getColumnIndexOrThrow(cursor, "cachedAt")
                    // The list is sized to the cursor's row count, so an empty result gives an
                    // empty list, never null.
                    val arrayList: MutableList<ProfileViewerCacheEntity> =
                        ArrayList<ProfileViewerCacheEntity>(cursor.getCount())
                    while (cursor.moveToNext()) {
                        // userId and cachedAt are read with no null check, and every other field
                        // maps SQL NULL to null. isOnline is stored as an integer and becomes a
                        // nullable Boolean: 1 gives true, 0 gives false and NULL stays null.
                        arrayList.add(
                            ProfileViewerCacheEntity(
                                cursor.getLong(userIdIndex),
                                if (cursor.isNull(nicknameIndex)) null else cursor.getString(
                                    nicknameIndex
                                ),
                                if (cursor.isNull(avatarUrlIndex)) null else cursor.getString(
                                    avatarUrlIndex
                                ),
                                if (cursor.isNull(viewTimeIndex)) null else cursor.getString(
                                    viewTimeIndex
                                ),
                                if (cursor.isNull(viewTimeFullIndex)) null else cursor.getString(
                                    viewTimeFullIndex
                                ),
                                if (cursor.isNull(isOnlineIndex)) null else
                                    cursor.getInt(isOnlineIndex) != 0
                            ,
                                if (cursor.isNull(friendLevelIndex)) null else cursor.getString(
                                    friendLevelIndex
                                ),
                                if (cursor.isNull(cityIndex)) null else cursor.getString(
                                    cityIndex
                                ),
                                cursor.getLong(
                                    cachedAtIndex
                                )
                            )
                        )
                    }
                    // Returning from inside try still runs the finally block before the list
                    // reaches the caller.
                    return arrayList
                } finally {
                    // The cursor is closed and the query released even when a column lookup
                    // throws. After release the RoomSQLiteQuery may be reused by Room, so this
                    // task's query must not be run again.
                    cursor.close()
                    roomSQLiteQuery.release()
                }
            }
            2 -> executeWrite()
            3 -> executeWrite()
            4 -> {
                // Type 4 reads at most one UserProfileCacheEntity from the repository's database,
                // using the query in coil.
                val roomSQLiteQuery2: androidx.room.RoomSQLiteQuery = coil as androidx.room.RoomSQLiteQuery
                val cursor: Cursor =
                    query((data as UserProfileCacheRepository).database,
                        roomSQLiteQuery2, false, null
                    )
                try {
                    val userIdIndex: Int =
                        getColumnIndexOrThrow(cursor, "userId")
                    val nicknameIndex: Int =
                        getColumnIndexOrThrow(cursor, "nickname")
                    val avatarUrlIndex: Int =
                        getColumnIndexOrThrow(cursor, "avatarUrl")
                    val phoneIndex: Int =
                        getColumnIndexOrThrow(cursor, "phone")
                    val genderIndex: Int =
                        getColumnIndexOrThrow(cursor, "gender")
                    val signatureIndex: Int =
                        getColumnIndexOrThrow(cursor, "signature")
                    val birthdayIndex: Int =
                        getColumnIndexOrThrow(cursor, "birthday")
                    val vipLevelIndex: Int =
                        getColumnIndexOrThrow(cursor, "vipLevel")
                    val realNameVerifiedIndex: Int =
                        getColumnIndexOrThrow(cursor, "isRealNameVerified")
                    val lastUpdatedIndex: Int =
                        getColumnIndexOrThrow(cursor, "lastUpdated")
                    // Only the first row is read and any further rows are ignored. An empty result
                    // makes the branch return null rather than throw.
                    val userProfileCacheEntity: UserProfileCacheEntity? = if (cursor.moveToFirst()) {
                        val userId: Long = cursor.getLong(userIdIndex)
                        // userId, nickname, vipLevel, isRealNameVerified and lastUpdated are read
                        // with no null check, unlike the nullable text columns.
                        val nickname: String = cursor.getString(nicknameIndex)
                        val avatarUrl = if (cursor.isNull(avatarUrlIndex)) null else cursor.getString(avatarUrlIndex)
                        val phone = if (cursor.isNull(phoneIndex)) null else cursor.getString(phoneIndex)
                        val gender = if (cursor.isNull(genderIndex)) null else cursor.getString(genderIndex)
                        val signature = if (cursor.isNull(signatureIndex)) null else cursor.getString(signatureIndex)
                        val birthday = if (cursor.isNull(birthdayIndex)) null else cursor.getString(birthdayIndex)
                        val i: Int = cursor.getInt(vipLevelIndex)
                        // The flag is stored as an integer, so any non-zero value, such as 1,
                        // gives true and 0 gives false.
                        val realNameVerified: Boolean = cursor.getInt(realNameVerifiedIndex) != 0
                        UserProfileCacheEntity(
                            userId,
                            nickname,
                            avatarUrl,
                            phone,
                            gender,
                            signature,
                            birthday,
                            i,
                            realNameVerified,
                            cursor.getLong(lastUpdatedIndex)
                        )
                    } else {
                        null
                    }
                    return userProfileCacheEntity
                } finally {
                    // This is the same cleanup as type 1: the cursor is closed and the query
                    // released on every path.
                    cursor.close()
                    roomSQLiteQuery2.release()
                }
            }
            5 -> executeWrite()
            else -> executeWrite()
        }
        // Only the write branches reach this point, so a write always yields Unit.
        return Unit
    }
}
