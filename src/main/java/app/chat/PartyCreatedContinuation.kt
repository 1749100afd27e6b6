/*
 * Loads one page of the user's created parties from the party API and returns the list with the
 * server's hasMore flag. Only the first page without a cursor touches the cache: it clears the
 * party_created rows, maps the page to cache entities for the data source and records a meta row
 * with the time and item count. Failures come back as FailureWithMessage results. AbortException
 * propagates, and IO or other exceptions fall back to cached rows, which are reported with hasMore
 * false.
 */
package app.chat

import app.cache.ImageCompressor
import app.auth.AbortException
import app.error.ErrorHelper
import com.alderex.data.local.entity.CacheMetaEntity
import com.alderex.data.remote.model.PartyInfo
import java.io.IOException

internal class PartyCreatedContinuation(
    private val repository: PartyRepository,
    private val cursor: Int?,
    private val page: Int,
    private val pageSize: Int
) {

    suspend operator fun invoke(): Result<Pair<List<PartyInfo>, Boolean?>> {
        return try {
            val response = repository.partyApi.getCreatedParties(cursor = cursor, page = page, pageSize = pageSize)
            if (!response.isSuccessful) {
                // A non-2xx response fails at once with a message built from the status code, and
                // unlike thrown errors it never falls back to the cache.
                val msg = ImageCompressor.httpErrorMessage(response.code(), "")
                return Result.failure(FailureWithMessage(msg, 0))
            }
            val body = response.body()
            // A body counts as success only when it is present, flagged isSuccess and carries
            // data, otherwise the server message or a default is returned as the failure.
            if (body != null && body.isSuccess && body.data != null) {
                val listResp = body.data
                val list = listResp.list

                // The first unfiltered page replaces the cached list of created parties
                if (page == 1 && cursor == null) {
                    // Old rows are deleted before inserting, so nothing stale survives. An empty
                    // first page empties the cache.
                    repository.partyDataSource.deleteModuleRows("party_created")
                    val entities = list.map {
                        PartyScreenUtils.toPartyCacheEntity(
                            it,
                            "party_created"
                        )
                    }
                    repository.partyDataSource.deleteModules(entities)
                    // The meta row stores the fetch time and the page size, so a first page of 20
                    // parties records a count of 20.
                    repository.userDataSource.upsertMeta(
                        CacheMetaEntity(
                            "party_created",
                            System.currentTimeMillis(),
                            list.size,
                            0L
                        )
                    )
                }
                Result.success(Pair(list, listResp.hasMore))
            } else {
                val msg = body?.message ?: "获取创建的酒局失败"
                Result.failure(FailureWithMessage(msg, 0))
            }
        } catch (e: AbortException) {
            // It is caught first so the broader Exception branch below cannot turn it into a
            // result.
            throw e
        } catch (e: IOException) {
            // IO errors, network errors included, fall back to the cached rows. Without them,
            // network errors fail with their own message.
            val cached = repository.partyDataSource.getByModule("party_created")
            // A network error with an empty cache fails with its own message. A non-network IO
            // error with an empty cache gets the network-unavailable default instead.
            if (ErrorHelper.isNetworkError(e) && cached.isEmpty()) {
                Result.failure(FailureWithMessage(ErrorHelper.errorMessage(e, "获取创建的酒局失败"), 0))
            } else {
                if (cached.isNotEmpty()) {
                    // hasMore is forced to false so paging stops on cached data.
                    Result.success(Pair(cached.map { PartyScreenUtils.toPartyInfo(it) }, false))
                } else {
                    Result.failure(FailureWithMessage(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试"), 0))
                }
            }
        } catch (e: Exception) {
            // Any other exception falls back to the cached rows the same way, or fails with a
            // generic pull-to-refresh message.
            val cached = repository.partyDataSource.getByModule("party_created")
            if (cached.isNotEmpty()) {
                Result.success(Pair(cached.map { PartyScreenUtils.toPartyInfo(it) }, false))
            } else {
                Result.failure(FailureWithMessage("加载失败，请下拉刷新重试", 0))
            }
        }
    }
}
