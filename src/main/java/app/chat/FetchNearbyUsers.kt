package app.chat

import app.error.ErrorHelper
import app.auth.AbortException
import app.error.ErrorHelper as ResponseText
import com.alderex.data.remote.model.NearbyUserInfo
import io.sentry.Sentry
import java.io.IOException

// Errors are returned as a failed Result carrying a user-facing message.
suspend fun StatusRepository.fetchNearbyUsers(
    lat: Double?, lng: Double?, distance: Double?,
    page: Int, size: Int
): Result<Pair<List<NearbyUserInfo>?, Boolean?>> = try {
    // Nullable coordinates and distance go to the api unchanged.
    val result = api.getNearbyUsers(lat, lng, distance, page, size)
    if (!result.isSuccessful) {
        // Any non-2xx status becomes a failure whose message comes from the status code.
        Result.failure(ErrorResult(ResponseText.describe(result.code(), "")))
    } else {
        val body = result.body()
        val d = body?.data
        // A null body, a false isSuccess flag or null data all give the same failure.
        if (body == null || !body.isSuccess || d == null)
            // The server's message wins; the fixed text is used only when it is null.
            Result.failure(ErrorResult(body?.message ?: "获取附近用户失败", 0))
        else
            Result.success(Pair(d.list, d.hasMore))
    }
} catch (e: AbortException) { throw e
} catch (e: IOException) {
    // IO failures become a failed Result without reaching Sentry.
    Result.failure(ErrorResult(ErrorHelper.messageOf(e, "网络连接失败，请检查网络设置"), 0))
} catch (e: Exception) {
    // Only unexpected exceptions are reported before the generic failure.
    Sentry.captureException(e)
    Result.failure(ErrorResult("加载失败，请下拉刷新重试", 0))
}
