/*
 * Accepts an invitation through the remote API and returns the invitation data when the server
 * confirms it. Before that, it removes the locally stored rows for that invitation. HTTP errors,
 * unsuccessful bodies, I/O errors and other exceptions become failed Results, and AbortException
 * is rethrown to the caller.
 */
package app.chat

import com.alderex.data.remote.model.DrinkingInvitationInfo
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

/**
 * Accepts an invitation and returns the response data
 */
suspend fun InvitationRepositoryImpl.acceptInvitation(invitationId: Long): Result<DrinkingInvitationInfo> {
    return try {
        val response = api.acceptInvitation(invitationId)
        if (!response.isSuccessful) {
            return Result.failure(InvitationException(ImageCompressor.httpErrorMessage(response.code(), "")))
        }
        val body = response.body()
        if (body != null && body.isSuccess && body.data != null) {
            // The local delete runs only after the server confirms with data, so a rejected or
            // failed accept keeps the stored invitation.
            dao.deleteByInvitationId(invitationId)
            Result.success(body.data!!)
        } else {
            Result.failure(InvitationException(body?.message ?: "接受邀请失败", 0))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(InvitationException(ErrorHelper.userMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(InvitationException("操作失败，请稍后重试", 0))
    }
}
