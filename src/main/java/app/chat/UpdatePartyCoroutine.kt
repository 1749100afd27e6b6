/*
 * Sends a party update through the API and reports the outcome as a Result<Unit>. A body reporting
 * success gives success. Failing bodies, non-2xx statuses, I/O errors and unexpected exceptions
 * become a FailureWithMessage, and AbortException is rethrown.
 */
package app.chat

import com.alderex.data.remote.model.UpdatePartyRequest
import app.auth.AbortException
import app.error.ErrorHelper
import app.error.ErrorHelper as HttpErrorMessages
import io.sentry.Sentry

import java.io.IOException

/** Updates a party; HTTP, network and unexpected errors become a failed [Result]. */
internal suspend fun PartyRepository2.updateParty(partyId: Long, request: UpdatePartyRequest): Result<Unit> {
    return try {
        val response = api.updateParty(partyId, request)
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.isSuccess) {
                Result.success(Unit)
            } else {
                // Only a null message falls back to the default; a blank server message is kept as
                // is.
                Result.failure(FailureWithMessage(body?.message ?: "更新酒局失败", 0))
            }
        } else {
            Result.failure(FailureWithMessage(HttpErrorMessages.forCode(response.code(), ""), 0))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(FailureWithMessage(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(FailureWithMessage("操作失败，请稍后重试", 0))
    }
}
