/*
 * Asks the party service to nudge one invitee and returns Result<Unit>. The whole try expression
 * is the function body, so each HTTP branch yields a value instead of returning early. Success
 * needs a 2xx status and an envelope reporting success, and everything else becomes ErrorResult2.
 * Generic exceptions here are converted without a Sentry report.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.ApiResponse
import java.io.IOException

suspend fun nudgeInviteeSuspend(
    partyServiceOwner: PartyRepository2,
    partyId: Long,
    inviteeId: Long,
): Result<Unit> = try {
    val response = partyServiceOwner.api.nudgeInvitee(
        partyId = partyId,
        inviteeId = inviteeId,
    )
    if (!response.isSuccessful) {
        Result.failure(
            ErrorResult2(
                ImageCompressor.httpErrorMessage(response.code(), ""),
                0
            )
        )
    } else {
        val body: ApiResponse<Unit>? = response.body()
        if (body?.isSuccess() == true) {
            Result.success(Unit)
        } else {
            // The server message is used when present; otherwise a fixed nudge-failure text is
            // used.
            Result.failure(ErrorResult2(body?.message ?: "催促失败", 0))
        }
    }
} catch (e: AbortException) { throw e
} catch (e: IOException) {
    Result.failure(ErrorResult2(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
} catch (e: Exception) {
    Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
}
