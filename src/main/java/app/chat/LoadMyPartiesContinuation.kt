/*
 * Loads one page of the user's parties from the API. For the unfiltered first page, it also
 * rewrites the "party_my" cache module and its meta record. When the request throws, the cached
 * module rows are returned instead, with hasMore set to false. A PartyException Result is returned
 * only if that module is empty, and AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.remote.model.PartyInfo
import java.io.IOException

suspend fun PartyRepository.loadMyParties(
    status: Int?,
    page: Int,
    pageSize: Int
): Result<Pair<List<PartyInfo>, Boolean>> {
    try {
        val response = partyApi.getMyParties(status, page, pageSize)
        if (!response.isSuccessful) {
            return Result.failure(PartyException(ImageCompressor.httpErrorMessage(response.code(), ""), 0))
        }
        val body = response.body()
        if (body != null && body.isSuccess && body.data != null) {
            val data = body.data
            val parties = data.list
            
            // Cache parties if first page and no filter
            if (page == 1 && status == null) {
                partyDataSource.deleteModuleRows("party_my")
                partyDataSource.deleteModules(parties.map { PartyScreenUtils.toPartyCacheEntity(it, "party_my") })
                userDataSource.upsertMeta(
                    CacheMetaEntity(
                        moduleKey = "party_my",
                        lastSyncTime = System.currentTimeMillis(),
                        recordCount = parties.size
                    )
                )
            }
            
            return Result.success(Pair(parties, data.hasMore))
        }
        // This point is reached when HTTP succeeded but the body is missing, unsuccessful or has
        // no data, and the cache is not consulted.
        return Result.failure(PartyException(body?.message ?: "获取我的酒局失败", 0))
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        // I/O errors, recognised network errors included, and unexpected exceptions fall back to
        // the cached rows. Without them, network errors fail with their own message.
        val cached = partyDataSource.getByModule("party_my")
        if (cached.isNotEmpty()) {
            // The cache is written only from page 1, so the fallback reports no further pages.
            return Result.success(Pair(cached.map { PartyScreenUtils.toPartyInfo(it) }, false))
        }
        if (ErrorHelper.isNetworkError(e)) {
            return Result.failure(PartyException(ErrorHelper.userMessage(e, "获取我的酒局失败"), 0))
        }
        return Result.failure(PartyException(ErrorHelper.userMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        val cached = partyDataSource.getByModule("party_my")
        if (cached.isNotEmpty()) {
            return Result.success(Pair(cached.map { PartyScreenUtils.toPartyInfo(it) }, false))
        }
        return Result.failure(PartyException("加载失败，请下拉刷新重试", 0))
    }
}
