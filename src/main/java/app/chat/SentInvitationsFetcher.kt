/*
 * Loads one page of sent invitations, passing page and pageSize unchanged to the API, and maps the
 * outcome to a Result holding the list. A failed body uses its own message when present. A non-2xx
 * status goes through the shared HTTP error helper, and IOExceptions use the network message
 * helper. Any other Exception is sent to Sentry and replaced by a fixed message. Each failure is
 * an InvitationException, except AbortException, which is rethrown.
 */
package app.chat

import com.alderex.data.remote.model.DrinkingInvitationInfo
import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import java.io.IOException

class SentInvitationsFetcher(
    private val repository: InvitationRepositoryImpl,
    private val page: Int,
    private val pageSize: Int
) {

    suspend fun fetch(): Result<List<DrinkingInvitationInfo>> {
        return try {
            val result = repository.api.getSentInvitations(page, pageSize)
            val response = result.raw()
            if (response.isSuccessful) {
                val body = result.body()
                // An empty list still counts as success. Only a null body, a body not marked
                // successful, or null data fails here.
                if (body != null && body.isSuccess && body.data != null) {
                    Result.success(body.data)
                } else {
                    Result.failure(InvitationException(body?.message ?: "获取已发邀请列表失败"))
                }
            } else {
                Result.failure(InvitationException(ImageCompressor.httpErrorMessage(response.code, "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(InvitationException(ErrorHelper.messageOf(e, "网络不可用，请检查网络后重试")))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(InvitationException("加载失败，请下拉刷新重试"))
        }
    }
}
