/*
 * Sends a reply message to a party invitation and returns the conversation_id from the response
 * data. Failures are built through failureOf as PartyError results.
 */
package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import app.coroutine.utils.failureOf as failure
import app.cache.ImageCompressor
import java.io.IOException

/**
 * 回复派对邀请的执行逻辑。
 */
internal class ReplyPartyInvitationAction(
    private val message: String,
    private val repository: PartyRepositoryImpl,
    private val partyId: Long
) {
    suspend fun execute(): Result<String> {
        return try {
            val response = repository.api.replyPartyInvitation(partyId, mapOf("message" to message))

            if (!response.isSuccessful) {
                return failure(PartyError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
            val result = response.body()
            if (result?.isSuccess() == true && result.data != null) {
                // A data map without conversation_id yields success with an empty string. A
                // non-String value there makes the cast throw, which ends in the generic Exception
                // branch.
                return Result.success(result.data["conversation_id"] as String? ?: "")
            }
            failure(PartyError(result?.message ?: "回复邀请失败"))

        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            failure(PartyError(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            failure(PartyError("操作失败，请稍后重试"))
        }
    }
}
