package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.ApiResponse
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
        // The body is read only when this check passes; otherwise response.a.d builds the message.
        if (response.a.f()) {
            val apiResponse = response.b as ApiResponse?
            if (apiResponse?.isSuccess() == true) Result.success(Unit)
            else Result.failure(PartyError(apiResponse?.getMessage() ?: "拒绝邀请失败"))
        } else {
            Result.failure(PartyError(ImageCompressor.httpErrorMessage(response.a.d, "")))
        }
    } catch (e: AbortException) {
        // Must stay ahead of the broader catches, or this exception would be swallowed into a
        // failure Result.
        throw e
    } catch (e: IOException) {
        Result.failure(PartyError(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试")))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(PartyError("操作失败，请稍后重试"))
    }
}
