/*
 * Searches parties by an optional keyword, one page at a time, and returns a Result holding the
 * matches and a has-more flag, or an ErrorResult with code 0.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor.httpErrorMessage
import app.error.ErrorHelper
import com.alderex.data.remote.model.PartyInfo

/**
 * 搜索饮酒局
 */
suspend fun PartyRepository.searchPartiesSuspend(
    keyword: String?,
    page: Int,
    pageSize: Int
): Result<Pair<List<PartyInfo>, Boolean>> {
    return try {
        val response = partyApi.searchParties(keyword, page, pageSize)
        if (response.isSuccessful) {
            val apiResponse = response.body()
            if (apiResponse?.isSuccess == true && apiResponse.data != null) {
                Result.success(Pair(apiResponse.data.list, apiResponse.data.hasMore))
            } else {
                Result.failure(ErrorResult(apiResponse?.message ?: "搜索酒局失败", 0))
            }
        } else {
            // A non-successful HTTP status is described from the status code alone.
            Result.failure(ErrorResult(httpErrorMessage(response.code(), ""), 0))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: java.io.IOException) {
        // An IOException gets a network-specific message from ErrorHelper, with a default text
        // passed in.
        Result.failure(ErrorResult(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Result.failure(ErrorResult("加载失败，请下拉刷新重试", 0))
    }

}
