/*
 * Asks the party API to join one party and reports either success or a PartyError with a
 * user-facing message. No data from the response body is returned.
 */
package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import app.cache.ImageCompressor
import io.sentry.Sentry
import java.io.IOException

/**
 * 加入派对的执行逻辑。
 */
internal class JoinPartyAction(
    private val repository: PartyRepositoryImpl,
    private val partyId: Long
) {
    suspend fun execute(): Result<Unit> {
        return try {
            val response = repository.api.joinParty(partyId)

            if (!response.isSuccessful) {
                return Result.failure(PartyError(ImageCompressor.httpErrorMessage(response.code(), "")))
            }
            val result = response.body()
            // A null body counts as failure, and server messages pass through
            // PartyRepositoryImpl.toUserMessage before reaching the user.
            if (result?.isSuccess() != true) {
                return Result.failure(PartyError(PartyRepositoryImpl.toUserMessage(result?.message)))
            }
            Result.success(Unit)

        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(PartyError(ErrorHelper.errorMessage(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            // Unexpected exceptions are reported to Sentry before the generic message is returned.
            Sentry.captureException(e)
            Result.failure(PartyError("操作失败，请稍后重试"))
        }
    }
}
