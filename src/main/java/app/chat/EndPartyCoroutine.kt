/*
 * Ends the party identified by partyId with one API call and turns every outcome into a
 * Result<Unit>. It succeeds only when the response is HTTP-successful and its body reports
 * success; anything else becomes a PartyError carrying a display message. AbortException
 * propagates to the caller, and other exceptions become failures.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.ApiResponse
import io.sentry.Sentry
import java.io.IOException

/**
 * 结束酒局
 */
class EndPartyCoroutine(
    private val partyService: PartyRepositoryImpl,
    private val partyId: Long
) {
    suspend operator fun invoke(): Result<Unit> = try {
        val response = partyService.api.endParty(partyId)
        if (response.isSuccessful) {
            val apiResponse = response.body()
            // A null body also fails here and falls back to the default message.
            if (apiResponse?.isSuccess() == true) Result.success(Unit)
            else Result.failure(PartyError(apiResponse?.getMessage() ?: "结束酒局失败"))
        } else {
            Result.failure(PartyError(ImageCompressor.httpErrorMessage(response.code(), "")))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(PartyError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试")))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(PartyError("操作失败，请稍后重试"))
    }
}
