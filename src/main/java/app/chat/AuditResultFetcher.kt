/*
 * Fetches the audit result for one audit id and maps each outcome to a Result. A 2xx reply whose
 * body reports success and carries data yields that data. An error reply, a failed body, an
 * IOException or any other Exception yields an AuditResultException with a user-facing message.
 * AbortException is rethrown rather than wrapped.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.StatusAuditResult
import io.sentry.Sentry
import java.io.IOException

class AuditResultFetcher(
    private val repository: StatusRepository,
    private val auditId: Long
) {

    suspend fun fetch(): Result<StatusAuditResult> {
        return try {
            val result = repository.api.getAuditResult(auditId)
            val response = result.raw()
            if (response.isSuccessful) {
                val body = result.body()
                if (body != null && body.isSuccess && body.data != null) {
                    Result.success(body.data)
                } else {
                    Result.failure(AuditResultException(body?.message ?: "获取审核结果失败"))
                }
            } else {
                Result.failure(AuditResultException(ImageCompressor.httpErrorMessage(response.code, "")))
            }
        } catch (e: AbortException) {
            // Caught before the broader clauses, so an abort reaches the caller instead of ending
            // up as a failed Result.
            throw e
        } catch (e: IOException) {
            Result.failure(AuditResultException(ErrorHelper.messageOf(e, "网络连接失败，请检查网络设置")))
        } catch (e: Exception) {
            // Only this catch-all branch reports to Sentry.
            Sentry.captureException(e)
            Result.failure(AuditResultException("加载失败，请下拉刷新重试"))
        }
    }
}
