/*
 * Starts the given party through the party API and wraps the outcome in a Result. A Unit success
 * requires both a 2xx status and isSuccess in the body; otherwise a PartyException carries the
 * server message, a status-based message, or a fixed network or generic text.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

internal class StartPartyCall(
                      private val service: PartyRepositoryImpl,
                      private val partyId: Long,
) {
    suspend fun call(): Result<Unit> {
            return try {
                val response = service.api.startParty(partyId)

                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.isSuccess) {
                        Result.success(Unit)
                    } else {
                        Result.failure(PartyException(body?.message ?: "开始酒局失败", 0))
                    }
                } else {
                    Result.failure(PartyException(ImageCompressor.httpErrorMessage(response.code(), ""), 0))
                }
            } catch (e: AbortException) {
                // AbortException escapes unchanged rather than becoming a failure Result;
                // unexpected exceptions below are also reported to Sentry.
                throw e
            } catch (e: IOException) {

                Result.failure(PartyException(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试"), 0))
            } catch (e: Exception) {
                Sentry.captureException(e)
                Result.failure(PartyException("操作失败，请稍后重试", 0))
            }
    }
}
