package app.chat

import app.error.ErrorHelper
import android.os.CancellationSignal
import app.auth.AbortException
import app.cache.ImageCompressor
import app.cache.task.CacheTask
import app.coroutine.utils.CoroutinesRoom
import app.coroutine.utils.failure
import app.database.RoomSqlQuery
import com.alderex.data.local.entity.FriendRequestCacheEntity
import com.alderex.data.local.entity.toCacheEntity
import com.alderex.data.local.entity.toFriendRequestInfo
import io.sentry.Sentry
import java.io.IOException

/**
 * 加载好友申请列表 Action
 */
internal class FetchFriendRequestsAction(
    private val repository: SocialRepository,
    private val page: Int,
    private val pageSize: Int
) {
    suspend fun execute(): Any? {
        return try {
            val response = repository.api.getFriendRequests(page = page, pageSize = pageSize)

            if (!response.isSuccessful) {
                // On an HTTP error, any cached requests are returned instead. hasMore is false
                // because the cache is not paged.
                val cached = queryCached()
                if (cached.isNotEmpty()) return Pair(
                    cached.map { it.toFriendRequestInfo() }, false
                )
                return failure(FriendListError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }

            val result = response.body()
            val listResponse = result?.data

            if (result?.isSuccess() == true && listResponse != null) {
                // Only a non-empty first page replaces the cache, so an empty first page leaves
                // the earlier rows in place.
                if (page == 1 && listResponse.list.isNotEmpty()) {
                    repository.remoteConfig.replaceAll(
                        listResponse.list.map { it.toCacheEntity() }
                    )
                }
                Pair(listResponse.list, listResponse.hasMore)
            } else {
                failure(
                    FriendListError(
                        result?.message ?: "获取好友申请列表失败"
                    )
                )
            }
        } catch (e: AbortException) {
            // Rethrown rather than reported, since the catch-all below would otherwise swallow it.
            throw e
        } catch (e: IOException) {
            // Abort-type IO errors skip the cache fallback and report failure directly.
            if (ErrorHelper.isAbort(e)) {
                failure(FriendListError(ErrorHelper.errorMessage(e, "获取好友申请列表失败")))
            } else {
                val cached = queryCached()
                if (cached.isNotEmpty()) return Pair(
                    cached.map { it.toFriendRequestInfo() }, false
                )
                failure(FriendListError(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试")))
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            failure(FriendListError("加载失败，请下拉刷新重试"))
        }
    }

    /**
     * Returns every cached row, newest id first, whatever page was requested.
     */
    private suspend fun queryCached(): List<FriendRequestCacheEntity> {
        val db = repository.remoteConfig
        val sql = "SELECT * FROM friend_requests ORDER BY id DESC"
        val query = RoomSqlQuery.acquire(0, sql)
        return CoroutinesRoom.execute(db.database, CancellationSignal(),
            CacheTask(15, db, query))
    }
}
