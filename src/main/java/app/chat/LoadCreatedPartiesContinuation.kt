/*
 * Fetches one page of the caller's created parties with their statistics and returns the list
 * paired with the server's hasMore flag. Nothing is cached here. Every failure except
 * AbortException is turned into a PartyException Result, and AbortException propagates to the
 * caller.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.MyCreatedPartyInfo
import java.io.IOException

/**
 * 获取我发起的酒局（包含统计数据）
 */
suspend fun CreatedPartyRepository.loadCreatedParties(
    status: Int?,
    page: Int,
    pageSize: Int
): Result<Pair<List<MyCreatedPartyInfo>, Boolean>> {
    return try {
        val response = api.getMyCreatedPartiesWithStats(status, page, pageSize)
        // The status is read from the raw response, so a non-2xx code returns before the body is
        // inspected.
        if (!response.raw().isSuccessful) {
            return Result.failure(PartyException(ImageCompressor.httpErrorMessage(response.raw().code, ""), 0))
        }
        val body = response.body()
        if (body != null && body.isSuccess && body.data != null) {
            Result.success(Pair(body.data.list, body.data.hasMore))
        } else {
            Result.failure(PartyException(body?.message ?: "获取我发起的酒局失败", 0))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(PartyException(ErrorHelper.userMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Result.failure(PartyException("加载失败，请下拉刷新重试", 0))
    }
}
