/*
 * Asks the party API to leave one party and reduces the outcome to Result<Unit>. HTTP errors,
 * unsuccessful bodies and thrown exceptions all become PartyException failures. AbortException and
 * non-Exception throwables are rethrown to the caller.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

class PartyLeaver(
    private val partyService: PartyRepositoryImpl,
    private val partyId: Long
) {
    suspend operator fun invoke(): Result<Unit> = runCatching {
        val response = partyService.api.leaveParty(partyId)
        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx response with a null body counts as a failure and falls back to the default
            // message.
            if (body != null && body.isSuccess()) {
                return@runCatching Result.success(Unit)
            }
            val msg = body?.message ?: "退出酒局失败"
            return@runCatching Result.failure<Unit>(PartyException(msg, 0))
        }
        val msg = ImageCompressor.httpErrorMessage(response.code(), "")
        Result.failure<Unit>(PartyException(msg, 0))
    }.getOrElse { e ->
        when (e) {
            is AbortException -> throw e
            is IOException -> {
                Result.failure<Unit>(
                    PartyException(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0)
                )
            }
            is Exception -> {
                // Only unexpected exceptions reach Sentry; network errors do not.
                Sentry.captureException(e)
                Result.failure<Unit>(PartyException("操作失败，请稍后重试", 0))
            }
            else -> throw e
        }
    }
}
