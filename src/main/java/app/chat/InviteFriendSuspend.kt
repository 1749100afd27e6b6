/*
 * Sends a party invite for one user and reduces the reply to Result<Unit>, with ErrorResult2
 * carrying every failure message. The request is built first. An HTTP failure then returns early,
 * and a 2xx body is judged only by isSuccess(), since no data is read from it. I/O errors get a
 * network message, and any other exception is sent to Sentry and replaced by a generic text.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.InviteFriendRequest
import io.sentry.Sentry
import java.io.IOException

suspend fun inviteFriendSuspend(
    userId: Long,
    phone: String,
    partyServiceHolder: PartyRepositoryImpl,
    partyId: Long,
): Result<Unit> {
    return try {
        val req = InviteFriendRequest(
            inviteeId = userId,
            message = phone.ifBlank { null },
        )
        val response = partyServiceHolder.api.inviteFriend(
            partyId = partyId,
            request = req,
        )
        if (!response.isSuccessful) {
            return Result.failure(
                ErrorResult2(
                    ImageCompressor.httpErrorMessage(response.code(), ""),
                    0
                )
            )
        }

        val body: ApiResponse<Unit>? = response.body()
        // A null body counts as failure, because null == true is false.
        if (body?.isSuccess() == true) {
            Result.success(Unit)
        } else {
            Result.failure(ErrorResult2(body?.message ?: "邀请好友失败", 0))
        }
    } catch (e: AbortException) { throw e
    } catch (e: IOException) {
        Result.failure(ErrorResult2(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(ErrorResult2("发送失败，请稍后重试", 0))
    }
}
