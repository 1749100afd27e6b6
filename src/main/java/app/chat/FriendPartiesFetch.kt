/*
 * Loads one page of friends' parties from PartyApi and returns the list along with the server's
 * hasMore flag. A successful first page replaces every party_friends cache row and its
 * CacheMetaEntity record, while later pages leave the cache alone. Only thrown exceptions other
 * than AbortException fall back to cached rows, and those rows are returned whatever page was
 * asked for. Unsuccessful HTTP or API responses come back as failures without reading the cache.
 */
package app.chat

import app.auth.AbortException
import app.cache2.CacheMetaDao
import app.cache2.PartyCacheDao
import app.error.ErrorHelper
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.remote.api.PartyApi
import com.alderex.data.remote.model.PartyInfo
import java.io.IOException

/**
 * 好友酒局分页请求：第一页（含空页）重写 party_friends 缓存及其元数据；
 * 请求异常时回退到 party_friends 缓存。
 */
class FriendPartiesFetch(
    private val page: Int,
    private val pageSize: Int,
    private val partyApi: PartyApi,
    private val partyDao: PartyCacheDao,
    private val metaDao: CacheMetaDao,
) {

    /**
     * AbortException is rethrown. Any other exception returns the cached party_friends rows if
     * there are any; without them, an IOException's message depends on whether
     * ErrorHelper.isNetworkError flags it.
     */
    suspend fun run(): Result<Pair<List<PartyInfo>, Boolean>> = try {
        fetch()
    } catch (e: AbortException) {
        // 不吞 AbortException，原样抛出
        throw e
    } catch (e: IOException) {
        // The text chosen by isNetworkError is passed to ErrorHelper.messageOf together with the
        // exception, and the resulting message is used only when the cache has no rows.
        cachedOrError(ErrorHelper.messageOf(e, if (ErrorHelper.isNetworkError(e)) "获取好友酒局失败" else "网络不可用，请检查网络后重试"))
    } catch (e: Exception) {
        cachedOrError("加载失败，请下拉刷新重试")
    }

    private suspend fun fetch(): Result<Pair<List<PartyInfo>, Boolean>> {
        val response = partyApi.getFriendsParties(page, pageSize)
        return if (response.isSuccessful) {
            val apiResponse = response.body()
            if (apiResponse?.isSuccess == true && apiResponse.data != null) {
                val parties = apiResponse.data.list

                // 第一页时：清空旧缓存、写入新列表并更新缓存元数据（空页即清空缓存）
                if (page == 1) {
                    // Old rows are deleted before the new list is written, so a first page with
                    // zero parties leaves the module empty.
                    partyDao.deleteModuleRows("party_friends")
                    partyDao.deleteModules(parties.map {
                        it.toPartyCacheEntity("party_friends")
                    })
                    // The metadata records the write time and the row count, so 20 parties store a
                    // count of 20 and an empty page stores 0.
                    metaDao.upsertMeta(CacheMetaEntity(
                        "party_friends",
                        System.currentTimeMillis(),
                        parties.size,
                        0L
                    ))
                }

                // hasMore is taken from the response data rather than derived from pageSize.
                Result.success(Pair(parties, apiResponse.data.hasMore))
            } else {
                Result.failure(
                    ErrorResult(apiResponse?.message ?: "获取好友酒局失败", 0)
                )
            }
        } else {
            // A non-2xx response is turned into a message from its status code alone, without
            // reading the body.
            Result.failure(ErrorResult(ErrorHelper.messageFor(response.code(), ""), 0))
        }
    }

    /**
     * Cached rows count as a success with hasMore set to false, so callers stop paging. An empty
     * cache turns the given message into an ErrorResult.
     */
    private suspend fun cachedOrError(message: String): Result<Pair<List<PartyInfo>, Boolean>> {
        val cached = partyDao.getByModule("party_friends")
        return if (cached.isNotEmpty()) {
            Result.success(Pair(cached.map { it.toPartyInfo() }, false))
        } else {
            Result.failure(ErrorResult(message, 0))
        }
    }
}
