/*
 * Fetches one party's detail by partyId and wraps the outcome in a Result, with the same branch
 * order as ParticipatingPartiesLoader.load. The one difference is that unexpected exceptions are
 * also reported to Sentry before the generic failure is returned.
 */
package app.chat

import app.error.ErrorHelper.messageOrDefault
import app.auth.AbortException
import io.sentry.Sentry
import app.cache.ImageCompressor.httpErrorMessage
import java.io.IOException

class PartyDetailLoader(
    private val repository: PartyRepositoryImpl,
    private val partyId: Long,
) {

    suspend fun load(): Result<com.alderex.data.remote.model.PartyDetailInfo> {
        return try {
            val response = repository.api.getPartyDetail(partyId)
            if (response.isSuccessful) {
                val result = response.body()
                if (result != null && result.isSuccess && result.data != null) {
                    Result.success(result.data)
                } else {
                    Result.failure(ApiException(result?.message ?: "获取酒局详情失败", 0))
                }
            } else {
                Result.failure(ApiException(httpErrorMessage(response.code(), ""), 0))
            }
        } catch (error: AbortException) {
            // Caught first, so neither Sentry nor the catch-all clause sees an abort.
            throw error
        } catch (error: IOException) {
            Result.failure(ApiException(error.messageOrDefault("网络不可用，请检查网络后重试"), 0))
        } catch (error: Exception) {
            // Only this path is reported: HTTP errors, rejected bodies and IO errors count as
            // expected and go unreported.
            Sentry.captureException(error)
            Result.failure(ApiException("加载失败，请下拉刷新重试", 0))
        }
    }
}
