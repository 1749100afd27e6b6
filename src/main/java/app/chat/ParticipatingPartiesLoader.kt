/*
 * Loads one page of the parties the current user takes part in and turns every outcome into a
 * Result instead of throwing. load() returns the page's list and hasMore flag on success. HTTP
 * errors, rejected responses, IO errors and other exceptions all become ApiException failures with
 * code 0; only AbortException passes through to the caller.
 */
package app.chat

import com.alderex.data.remote.model.ParticipatingPartyInfo
import app.error.ErrorHelper.messageOrDefault
import app.auth.AbortException
import app.cache.ImageCompressor.httpErrorMessage
import java.io.IOException

class ParticipatingPartiesLoader(
    private val repository: ParticipationRepository,
    private val page: Int,
    private val pageSize: Int,
) {

    suspend fun load(): Result<Pair<List<ParticipatingPartyInfo>, Boolean>> {
        return try {
            val response = repository.api.getMyParticipating(page, pageSize)
            if (response.isSuccessful) {
                val result = response.body()
                // A successful HTTP status is not enough: the body must exist, report isSuccess
                // and carry data; otherwise the server's message is used, or the fixed default
                // when the body is null.
                if (result != null && result.isSuccess && result.data != null) {
                    Result.success(Pair(result.data.list, result.data.hasMore))
                } else {
                    Result.failure(ApiException(result?.message ?: "获取我参与的酒局失败", 0))
                }
            } else {
                Result.failure(ApiException(httpErrorMessage(response.code(), ""), 0))
            }
        } catch (error: AbortException) {
            // This must stay ahead of the Exception clause, which would otherwise turn the abort
            // into an ordinary failure.
            throw error
        } catch (error: IOException) {
            Result.failure(ApiException(error.messageOrDefault("网络不可用，请检查网络后重试"), 0))
        } catch (error: Exception) {
            Result.failure(ApiException("加载失败，请下拉刷新重试", 0))
        }
    }
}
