/*
 * Sends an invitation for a party and returns the new invitation id, read from a loosely typed map
 * in the response data. The request puts partyId into statusId and inviteType into sourceType.
 * HTTP failures return early, and an unsuccessful envelope uses the server message or a fixed
 * text. I/O errors and other exceptions become ChatStateException, and only the latter are also
 * reported to Sentry.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.SendInvitationRequest
import io.sentry.Sentry
import java.io.IOException

suspend fun sendInvitationSuspend(
    partyId: Long,
    inviteeId: Long,
    inviteType: Int,
    message: String?,
    invitationServiceHolder: InvitationRepositoryImpl
): Result<Long> {
    return try {
        val req = SendInvitationRequest(
            statusId = partyId,
            inviteeId = inviteeId,
            sourceType = inviteType,
            message = message,
        )

        val response = invitationServiceHolder.api.sendInvitation(req)
        if (!response.isSuccessful) {
            return Result.failure(
                ChatStateException(
                    ImageCompressor.httpErrorMessage(response.code(), "")
                )
            )
        }

        val body: ApiResponse<Map<String, Any>>? = response.body()
        if (body?.isSuccess() == true) {
            // body is non-null here, because isSuccess() == true can only hold on a non-null body.
            // data may still be null, which the safe call below covers.
            val data = body.data
            // 缺失或非数字的 invitationId 按 0 处理
            val invitationId = when (val raw = data?.get("invitationId")) {
                is Number -> raw.toLong()
                else -> 0L
            }
            Result.success(invitationId)
        } else {
            Result.failure(
                ChatStateException(
                    body?.message
                        ?: "发送邀请失败",
                    0
                )
            )
        }
    } catch (e: AbortException) { throw e
    } catch (e: IOException) {
        Result.failure(ChatStateException(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(ChatStateException("发送失败，请稍后重试", 0))
    }
}
