/*
 * Loads one page of public parties and keeps an offline copy of the first page. fetchPublicParties
 * makes the request and, for page 1, rewrites the "party_public" cache rows and their meta entry.
 * load wraps it and sends any thrown exception to cachedOrFailure, which serves the cached rows
 * when there are any. Failures returned as values, such as HTTP errors or rejected bodies, never
 * reach the cache fallback.
 */
package app.chat

import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.remote.model.PartyInfo
import app.cache.ImageCompressor.httpErrorMessage
import app.error.ErrorHelper.isNetworkError
import app.error.ErrorHelper.messageOrDefault
import java.io.IOException

class PublicPartiesLoader(
    private val repository: PartyRepository,
    private val page: Int,
    private val pageSize: Int,
) {

    /**
     * Any IOException, network errors included, or Exception falls back to cached public parties;
     * without them, an IOException's message depends on whether it is classed as a network error.
     */
    suspend fun load(): Result<Pair<List<PartyInfo>, Boolean>> {
        return try {
            fetchPublicParties()
        } catch (error: IOException) {
            cachedOrFailure { error.messageOrDefault(if (error.isNetworkError()) "获取公开酒局失败" else "网络不可用，请检查网络后重试") }
        } catch (error: Exception) {
            cachedOrFailure { "加载失败，请下拉刷新重试" }
        }
    }

    private suspend fun fetchPublicParties(): Result<Pair<List<PartyInfo>, Boolean>> {
        val response = repository.partyApi.getPublicParties(page, pageSize)
        if (!response.isSuccessful) {
            // This is returned rather than thrown, so load gives it to the caller as is and does
            // not fall back to the cache.
            return Result.failure(ApiException(httpErrorMessage(response.code(), ""), 0))
        }
        val result = response.body()
        if (result == null || !result.isSuccess || result.data == null) {
            return Result.failure(ApiException(result?.message ?: "获取公开酒局失败", 0))
        }
        val list = result.data.list
        // The first page replaces the offline cache, so an empty first page clears it.
        if (page == 1) {
            repository.partyDataSource.deleteModuleRows("party_public")
            repository.partyDataSource.deleteModules(
                list.map { party ->
                    party.toPartyCacheEntity("party_public")
                }
            )
            // The count stored here covers this page only. A first page of 20 parties records 20
            // even when hasMore says more exist.
            repository.userDataSource.upsertMeta(
                CacheMetaEntity(
                    "party_public",
                    System.currentTimeMillis(),
                    list.size,
                    0L
                )
            )
        }
        return Result.success(Pair(list, result.data.hasMore))
    }

    private suspend fun cachedOrFailure(message: () -> String): Result<Pair<List<PartyInfo>, Boolean>> {
        val fallback = repository.partyDataSource.getByModule("party_public")
        // The message lambda runs only when the cache is empty. Cached results always report
        // hasMore as false, so callers stop paging. For example, three cached rows give a success
        // with those three parties and false.
        return if (fallback.isNotEmpty()) {
            Result.success(Pair(fallback.map { it.toPartyInfo() }, false))
        } else {
            Result.failure(ApiException(message(), 0))
        }
    }
}
