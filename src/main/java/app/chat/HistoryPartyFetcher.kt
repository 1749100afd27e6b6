/*
 * Loads one page of the user's history through the owner's API and wraps the outcome in a Result.
 * On success it holds the list and hasMore flag. Every handled failure becomes an ErrorResult2.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import java.io.IOException

class HistoryPartyFetcher(
    private val owner: PartyRepository2,
    private val page: Int,
    private val pageSize: Int,
) {
    /**
     * On success yields Pair(list, hasMore). Every handled failure becomes ErrorResult2 with code
     * 0. AbortException is rethrown.
     */
    suspend fun fetch(): Result<Any?> {
        return try {
            val response = owner.api.getMyHistory(page, pageSize)
            // A non-2xx response gets a message built from its HTTP code, with an empty fallback.
            if (!response.isSuccessful) {
                val errorMessage = ImageCompressor.httpErrorMessage(response.code(), "")
                return Result.failure(ErrorResult2(errorMessage, 0))
            }
            val body = response.body()
            // Even a 2xx reply fails if its body is null, is flagged unsuccessful, or has no data.
            // The server's message is used when one is present.
            if (body == null || !body.isSuccess || body.data == null) {
                val errorMessage = body?.message ?: "获取历史记录失败"
                return Result.failure(ErrorResult2(errorMessage, 0))
            }
            val data = body.data!!
            Result.success(Pair(data.list, data.hasMore))
        } catch (e: AbortException) {
            // This catch comes before the IOException and Exception branches so that those broader
            // catches do not swallow it.
            throw e
        } catch (e: IOException) {
            val errorMessage = ErrorHelper.messageOr(e, "网络不可用，请检查网络后重试")
            Result.failure(ErrorResult2(errorMessage, 0))
        } catch (e: Exception) {
            Result.failure(ErrorResult2("加载失败，请下拉刷新重试", 0))
        }
    }
}
