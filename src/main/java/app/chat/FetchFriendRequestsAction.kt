/*
 * Loads one page of friend requests from the social API and returns the list with a has-more flag,
 * keeping a local friend_requests table as a fallback. A successful first page overwrites that
 * table through repository.remoteConfig.replaceAll. When the HTTP call fails or an IOException is
 * thrown, queryCached reads the table back, and if it has rows the call succeeds with them and
 * hasMore false. Other failures become FriendListError results, and unexpected exceptions are also
 * sent to Sentry.
 */
package app.chat

import chat.SocialRepositoryImpl
import app.error.ErrorHelper
import android.os.CancellationSignal
import app.auth.AbortException
import app.cache.ImageCompressor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.cache2.CacheTask
import com.alderex.data.remote.model.FriendRequestInfo
import com.alderex.data.local.entity.FriendRequestCacheEntity
import com.alderex.data.local.entity.FriendRequestCacheEntityKt.toCacheEntity
import com.alderex.data.local.entity.FriendRequestCacheEntityKt.toFriendRequestInfo
import io.sentry.Sentry
import java.io.IOException

/**
 * 加载好友申请列表 Action
 */
internal class FetchFriendRequestsAction(
    private val repository: SocialRepositoryImpl,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun execute(): Result<Pair<List<FriendRequestInfo>, Boolean>> {
        return try {
            val response = repository.socialApi.getFriendRequests(page = page, size = pageSize)

            if (!response.isSuccessful) {
                val cached = queryCached()
                // Cached rows are returned with hasMore false, whatever page was requested.
                if (cached.isNotEmpty()) return Result.success(Pair(
                    cached.map { toFriendRequestInfo(it) }, false
                ))
                return Result.failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }

            val result = response.body()
            val listResponse = result?.data

            // A 2xx status is not enough: the body must report isSuccess and carry data, so a null
            // body goes to the else branch.
            if (result?.isSuccess() == true && listResponse != null) {
                // The first page replaces the cache, so an empty first page clears
                // the earlier rows.
                if (page == 1) {
                    repository.remoteConfig.replaceAll(
                        ArrayList(listResponse.list.map { toCacheEntity(it) })
                    )
                }
                // Pages after the first leave the cache unchanged.
                Result.success(Pair(listResponse.list, listResponse.hasMore))
            } else {
                Result.failure(
                    FriendListError(
                        result?.message ?: "获取好友申请列表失败"
                    )
                )
            }
        } catch (e: AbortException) {
            // Rethrown rather than wrapped in a Result, so this exception reaches the caller.
            throw e
        } catch (e: IOException) {
            // IO errors, network errors included, fall back to the cache; without it, network errors
            // report their own failure.
            val cached = queryCached()
            // queryCached runs inside this catch block, so an exception it throws escapes execute
            // instead of reaching the Exception branch below.
            if (ErrorHelper.isNetworkError(e) && cached.isEmpty()) {
                Result.failure(FriendListError(ErrorHelper.errorMessage(e, "获取好友申请列表失败")))
            } else {
                if (cached.isNotEmpty()) return Result.success(Pair(
                    cached.map { toFriendRequestInfo(it) }, false
                ))
                Result.failure(FriendListError(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试")))
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(FriendListError("加载失败，请下拉刷新重试"))
        }
    }

    private suspend fun queryCached(): List<FriendRequestCacheEntity> {
        val db = repository.remoteConfig
        // Newest id first, with no page or size limit, so every cached row is read.
        val sql = "SELECT * FROM friend_requests ORDER BY id DESC"
        val query = RoomSQLiteQuery.acquire(sql, 0)
        // The query runs with inTransaction false, and the unchecked cast relies on CacheTask
        // producing a list of FriendRequestCacheEntity.
        @Suppress("UNCHECKED_CAST")
        return CoroutinesRoom.execute(db.database, false, CancellationSignal(),
            CacheTask(15, db, query)) as List<FriendRequestCacheEntity>
    }
}
