/*
 * Fetches one page of received invitations and refreshes the local cache when page is 1. fetch
 * wraps fetchFromNetwork, which returns HTTP and body failures directly without reading the cache.
 * IOException and other exceptions fall back to loadCachedInvitations and succeed with it when it
 * is non-empty. AbortException propagates unchanged.
 */
package app.chat

import android.os.CancellationSignal
import app.auth.AbortException
import app.cache.ImageCompressor
import app.cache2.CacheTask
import androidx.room.CoroutinesRoom
import app.coroutine.utils.TransactionRunnable
import app.error.ErrorHelper
import androidx.room.RoomSQLiteQuery
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.local.entity.InvitationCacheEntity
import com.alderex.data.remote.model.DrinkingInvitationInfo
import io.sentry.Sentry
import java.io.IOException

class InvitationListFetcher(
    private val repository: InvitationRepositoryImpl,
    private val page: Int,
    private val pageSize: Int,
    private val cursor: Int?,
) {
    suspend fun fetch(): Result<List<DrinkingInvitationInfo>> {
        return try {
            fetchFromNetwork()
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            // IOExceptions, network errors included, try the cache; without one, each kind
            // fails with its own message.
            val cached = loadCachedInvitations()
            if (cached.isNotEmpty()) {
                return Result.success(cached)
            }
            // This is reached only when the cache is empty. Network errors get a connectivity
            // message and other IO errors a list-loading message, both with code 0.
            if (ErrorHelper.isNetworkError(e)) {
                val errorMessage = ErrorHelper.messageOr(e, "网络不可用，请检查网络后重试")
                return Result.failure(ChatStateException(errorMessage, 0))
            }
            val errorMessage = ErrorHelper.messageOr(e, "获取邀请列表失败")
            Result.failure(ChatStateException(errorMessage, 0))
        } catch (e: Exception) {
            // Only non-IO exceptions are reported to Sentry before the cache fallback.
            Sentry.captureException(e)
            // If this cache read itself throws, the exception leaves fetch.
            val cached = loadCachedInvitations()
            if (cached.isNotEmpty()) {
                return Result.success(cached)
            }
            Result.failure(ChatStateException("加载失败，请下拉刷新重试", 0))
        }
    }

    private suspend fun fetchFromNetwork(): Result<List<DrinkingInvitationInfo>> {
        val response = repository.api.getReceivedInvitations(page, pageSize, cursor)
        if (!response.isSuccessful) {
            val errorMessage = ImageCompressor.httpErrorMessage(response.code(), "")
            return Result.failure(ChatStateException(errorMessage))
        }
        val body = response.body()
        if (body == null || !body.isSuccess || body.data == null) {
            val errorMessage = body?.message ?: "获取邀请列表失败"
            return Result.failure(ChatStateException(errorMessage, 0))
        }
        val invitations = body.data!!
        // Later pages return as soon as the request succeeds, leaving the cache and its metadata
        // untouched.
        if (page != 1) {
            return Result.success(invitations)
        }
        // Only the first page is written to the local cache
        val dao = repository.dao
        // Runs TransactionRunnable in a write transaction on the DAO's database before the new
        // rows are passed to updateStatuses.
        CoroutinesRoom.execute(dao.database, true, TransactionRunnable(dao, 14))
        // Each invitation on page 1 is converted to a cache entity, and the whole page goes to the
        // DAO in one call.
        val entities = ArrayList(invitations.map { PartyScreenUtils.toInvitationCacheEntity(it) })
        dao.updateStatuses(entities)
        // The metadata records the cache key, the fetch time, the number of invitations, and an
        // expiry a fixed offset after the current time.
        val meta = CacheMetaEntity(
            "invitation_received",
            java.lang.System.currentTimeMillis(),
            invitations.size,
            java.lang.System.currentTimeMillis() + 2592000000L
        )
        repository.store.upsertMeta(meta)
        return Result.success(invitations)
    }

    /**
     * Reads every cached row, newest createTime first with invitationId as a tiebreak. It does not
     * filter by page or cursor, so a fallback for any page returns the whole cache.
     */
    private suspend fun loadCachedInvitations(): List<DrinkingInvitationInfo> {
        val dao = repository.dao
        val sql = "SELECT * FROM invitation_cache ORDER BY createTime DESC, invitationId DESC"
        // There are no bind arguments because the SQL has no placeholders.
        val query = RoomSQLiteQuery.acquire(sql, 0)
        val signal = CancellationSignal()
        val callable = CacheTask(20, dao, query)
        // The false flag runs the read outside a transaction, with a fresh cancellation signal.
        val result = CoroutinesRoom.execute(dao.database, false, signal, callable)
        @Suppress("UNCHECKED_CAST")
        return (result as List<InvitationCacheEntity>).map { PartyScreenUtils.toDrinkingInvitationInfo(it) }
    }
}
