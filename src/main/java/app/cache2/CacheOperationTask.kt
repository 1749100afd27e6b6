package app.cache2

import android.database.Cursor
import android.database.sqlite.SQLiteConstraintException
import com.alderex.data.local.entity.ProfileViewerCacheEntity
import com.alderex.data.local.entity.UserProfileCacheEntity
import com.alderex.data.local.entity.VipBenefitsCacheEntity
import java.util.concurrent.Callable

// Runs one cache operation chosen by cacheType; data is the DAO and coil its argument.
class CacheOperationTask(val cacheType: Int, val data: Any?, val coil: Any?) : Callable<Any?> {
    /**
     * Every write runs between c() and k(). p() is reached only when the write did not throw, and
     * k() runs on every path. The method always returns hc.o_2.a.
     */
    fun executeWrite(): hc.o_2 {
        when (cacheType) {
            0 -> {
                val profileViewerCacheDao: ProfileViewerCacheDao =
                    (this.data as ProfileViewerCacheDao?)!!
                val database: f5.c0_2 = profileViewerCacheDao.database
                database.c()
                try {
                    profileViewerCacheDao.insertAdapter.x(
                        coil as List<ProfileViewerCacheEntity>
                    )
                    profileViewerCacheDao.database.p()
                } finally {
                    database.k()
                }
            }
            2 -> {
                val statusCacheDao: StatusCacheDao = (this.data as StatusCacheDao?)!!
                // Both variables hold the same statement. It is taken with a() and handed back
                // with c() in the outer finally, even when x() or the transaction throws.
                val sharedSQLiteStatement: f5.j0_2 =
                    statusCacheDao.deleteByFeedTypeStatement
                val sharedSQLiteStatement2: f5.j0_2 =
                    statusCacheDao.deleteByFeedTypeStatement
                val supportSQLiteStatement: j5.i_2 = sharedSQLiteStatement.a()
                // coil is bound as parameter 1 (the index is 1-based), so it must be a String or
                // null.
                supportSQLiteStatement.e(1, this.coil as String?)
                try {
                    statusCacheDao.database.c()
                    try {
                        supportSQLiteStatement.x()
                        statusCacheDao.database.p()
                    } finally {
                        statusCacheDao.database.k()
                    }
                } finally {
                    sharedSQLiteStatement2.c(supportSQLiteStatement)
                }
            }
            3 -> {
                val userProfileCacheRepository: UserProfileCacheRepository = this.data as UserProfileCacheRepository
                val database: f5.c0_2 = userProfileCacheRepository.database
                database.c()
                try {
                    val sqlInsertAdapter: io.sentry.s3_2 = userProfileCacheRepository.cachedLoader
                    val userProfileCacheEntity: UserProfileCacheEntity? = coil as UserProfileCacheEntity?
                    // Insert first, update the row when it already exists.
                    try {
                        (sqlInsertAdapter.b as f5.j_2).f(userProfileCacheEntity)
                    } catch (e: SQLiteConstraintException) {
                        // The constraint error is passed to io.sentry.s3_2.i before falling back
                        // to the update. Any other exception propagates and skips p().
                        io.sentry.s3_2.i(e)
                        (sqlInsertAdapter.c as f5.j_2).e(
                            userProfileCacheEntity
                        )
                    }
                    // Reached after either the insert or the fallback update, so both count as a
                    // successful write.
                    userProfileCacheRepository.database.p()
                } finally {
                    database.k()
                }
            }
            5 -> {
                val vipCacheDao: VipCacheDao = this.data as VipCacheDao
                val database: f5.c0_2 = vipCacheDao.database
                database.c()
                try {
                    val sqlInsertAdapter2: io.sentry.s3_2 =
                        vipCacheDao.benefitsAdapter
                    val vipBenefitsCacheEntity: VipBenefitsCacheEntity? =
                        coil as VipBenefitsCacheEntity?
                    // Insert first, update the row when it already exists.
                    try {
                        (sqlInsertAdapter2.b as f5.j_2).f(vipBenefitsCacheEntity)
                    } catch (e2: SQLiteConstraintException) {
                        // Same pattern as cacheType 3: the error goes to io.sentry.s3_2.i, then
                        // the row is updated instead.
                        io.sentry.s3_2.i(e2)
                        (sqlInsertAdapter2.c as f5.j_2).e(
                            vipBenefitsCacheEntity
                        )
                    }
                    vipCacheDao.database.p()
                } finally {
                    database.k()
                }
            }
            else -> {
                // This branch covers every cacheType other than 0, 2, 3 and 5. Through call() that
                // means 6 and above or negatives, because 1 and 4 are reads. coil must be a List.
                val vipCacheDao2: VipCacheDao = this.data as VipCacheDao
                val database: f5.c0_2 = vipCacheDao2.database
                database.c()
                try {
                    vipCacheDao2.planInsertAdapter.g(coil as List<*>)
                    vipCacheDao2.database.p()
                } finally {
                    database.k()
                }
            }
        }
        return hc.o_2.a
    }

    /**
     * Types 1 and 4 are reads that return rows or an entity. Every other type is a write that ends
     * up returning hc.o_2.a.
     */
    override fun call(): Any? {
        when (this.cacheType) {
            0 -> executeWrite()
            1 -> {
                val database: f5.c0_2 = (this.data as ProfileViewerCacheDao).database
                // For reads, coil carries the query rather than an entity.
                val roomSQLiteQuery: f5.h0_2 = coil as f5.h0_2
                val cursor: Cursor = dd.b0_2.i(database, roomSQLiteQuery)
                try {
                    val userIdIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "userId")
                    val nicknameIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "nickname")
                    val avatarUrlIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "avatarUrl")
                    val viewTimeIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "viewTime")
                    val viewTimeFullIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "viewTimeFull")
                    val isOnlineIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "isOnline")
                    val friendLevelIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "friendLevel")
                    val cityIndex: Int = kotlin.jvm.internal.o_2.g(cursor, "city")
                    val cachedAtIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "cachedAt")
                    // An empty result gives an empty list.
                    val arrayList: MutableList<ProfileViewerCacheEntity> =
                        ArrayList<ProfileViewerCacheEntity>(cursor.getCount())
                    // isOnline stays null for SQL NULL and is true for any nonzero integer, so 2
                    // also maps to true. cachedAt and userId are read without a null check.
                    while (cursor.moveToNext()) {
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
                    return arrayList
                } finally {
                    cursor.close()
                    // On every exit, the cursor is closed first and then h() runs on the query
                    // passed in coil.
                    roomSQLiteQuery.h()
                }
            }
            2 -> executeWrite()
            3 -> executeWrite()
            4 -> {
                val roomSQLiteQuery2: f5.h0_2 = coil as f5.h0_2
                val cursor: Cursor =
                    dd.b0_2.i((data as UserProfileCacheRepository).database,
                        roomSQLiteQuery2
                    )
                try {
                    val userIdIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "userId")
                    val nicknameIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "nickname")
                    val avatarUrlIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "avatarUrl")
                    val phoneIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "phone")
                    val genderIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "gender")
                    val signatureIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "signature")
                    val birthdayIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "birthday")
                    val vipLevelIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "vipLevel")
                    val realNameVerifiedIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "isRealNameVerified")
                    val lastUpdatedIndex: Int =
                        kotlin.jvm.internal.o_2.g(cursor, "lastUpdated")
                    // Only the first row is mapped, and the result is null when nothing matches.
                    val userProfileCacheEntity: UserProfileCacheEntity? = if (cursor.moveToFirst()) {
                        val userId: Long = cursor.getLong(userIdIndex)
                        val nickname: String? = cursor.getString(nicknameIndex)
                        val avatarUrl = if (cursor.isNull(avatarUrlIndex)) null else cursor.getString(avatarUrlIndex)
                        val phone = if (cursor.isNull(phoneIndex)) null else cursor.getString(phoneIndex)
                        val gender = if (cursor.isNull(genderIndex)) null else cursor.getString(genderIndex)
                        val signature = if (cursor.isNull(signatureIndex)) null else cursor.getString(signatureIndex)
                        val birthday = if (cursor.isNull(birthdayIndex)) null else cursor.getString(birthdayIndex)
                        val i: Int = cursor.getInt(vipLevelIndex)
                        // Unlike isOnline, this flag has no null check. 0 gives false and any
                        // other integer gives true.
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
                    cursor.close()
                    roomSQLiteQuery2.h()
                }
            }
            5 -> executeWrite()
            else -> executeWrite()
        }
        // Write branches discard the result of executeWrite() and end here, while read branches
        // have already returned.
        return hc.o_2.a
    }
}
