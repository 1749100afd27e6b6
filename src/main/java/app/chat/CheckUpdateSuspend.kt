/*
 * Asks the update service whether a newer app build exists and turns every outcome into a Result
 * instead of letting errors escape. HTTP failures and envelope failures share one fallback text
 * passed alongside the response, while I/O errors get a network-specific text. AbortException and
 * coroutine cancellation are rethrown, so callers see them as exceptions rather than failed
 * Results.
 */
package app.chat

import app.auth.AbortException
import app.error.ErrorHelper.errorMessageOf
import app.error.ErrorHelper.errorMessageOrDefault as apiErrorMessage
import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.AppUpdateResponse
import java.io.IOException
import java.util.concurrent.CancellationException

suspend fun checkUpdateSuspend(
    appUpdateServiceHolder: AppUpdateRepository,
    versionCode: Int,
    versionName: String,
    updateRefId: Long?,
): Result<AppUpdateResponse> {
    return try {
        val resp = appUpdateServiceHolder.api.checkUpdate(versionCode, versionName, updateRefId)
        if (resp.isSuccessful) {
            val body: ApiResponse<AppUpdateResponse>? = resp.body()
            val data = body?.data
            // Success needs both a successful envelope and non-null data: an envelope with
            // isSuccess() true but data null still goes to the failure branch.
            if (body?.isSuccess() == true && data != null) Result.success(data) else Result.failure(DownloadException(apiErrorMessage(resp, "检查更新失败，请稍后重试")))
        } else {
            Result.failure(DownloadException(apiErrorMessage(resp, "检查更新失败，请稍后重试")))
        }
    } catch (e: AbortException) { throw e
    } catch (e: IOException) {
        Result.failure(
            DownloadException(
                errorMessageOf(
                    "网络不可用，请检查网络后重试",
                    e
                )
            )
        )
    } catch (e: CancellationException) {
        // 协程取消：不能吞掉
        throw e
    } catch (e: Exception) {
        // Catches anything the earlier clauses did not. The CancellationException clause comes
        // first, so cancellation never ends up wrapped here.
        Result.failure(DownloadException(errorMessageOf("检查更新失败，请稍后重试", e)))
    }
}
