/*
 * Rejects the invitation identified by invitationId with one API call and maps the outcome to a
 * Result<Unit>. Failures use the server message, an HTTP error message or a network message for
 * IOException, while AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * 拒绝酒局邀请
 */
class RejectInvitationCoroutine(
    private val partyService: PartyRepositoryImpl,
    private val invitationId: Long
) {
    suspend operator fun invoke(): Result<Unit> = try {
        val response = partyService.api.rejectInvitation(invitationId)
        if (response.isSuccessful) {
            val apiResponse = response.body()
            if (apiResponse?.isSuccess() == true) Result.success(Unit)
            else Result.failure(PartyError(apiResponse?.getMessage() ?: "拒绝邀请失败"))
        } else {
            Result.failure(PartyError(ImageCompressor.httpErrorMessage(response.code(), "")))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        // IOException is caught before the generic clause, so network problems get a network
        // message and are not sent to Sentry.
        Result.failure(PartyError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试")))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(PartyError("操作失败，请稍后重试"))
    }
}
