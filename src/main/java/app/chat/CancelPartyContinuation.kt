/*
 * Cancels a party through the repository's api and turns every outcome into a Result. A 2xx reply
 * succeeds only when the wrapper reports success and carries data. A non-2xx reply takes its text
 * from the JSON error body when it has one. AbortException is rethrown; other exceptions become
 * fixed messages.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.google.gson.Gson
import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.CancelPartyResponse
import io.sentry.Sentry
import java.io.IOException

internal suspend fun PartyRepositoryImpl.cancelPartyCall(partyId: Long): Result<CancelPartyResponse> {
    return try {
        val resp = api.cancelParty(partyId)
        if (resp.isSuccessful) {
            val bodyWrapper = resp.body()
            if (bodyWrapper != null && bodyWrapper.isSuccess()) {
                val data = bodyWrapper.data
                if (data != null) Result.success(data)
                else Result.failure(ErrorResult2("取消酒局失败：响应数据为空", 0))
            } else {
                Result.failure(ErrorResult2(bodyWrapper?.message ?: "取消酒局失败", 0))
            }
        } else {
            // When the error body is null, Gson returns null, so the text falls back to
            // ImageCompressor.httpErrorMessage for the status code; malformed JSON throws into the
            // catch below, which gives the same fallback.
            val errorBody = resp.errorBody()?.string()
            val msg = try {
                val wrapper = Gson().fromJson(errorBody, ApiResponse::class.java)
                wrapper?.message ?: ImageCompressor.httpErrorMessage(resp.code(), "")
            } catch (e: Exception) {
                ImageCompressor.httpErrorMessage(resp.code(), "")
            }
            // Only this path keeps the HTTP status as the error code; every other failure uses 0.
            Result.failure(ErrorResult2(msg, resp.code()))
        }
    } catch (e: AbortException) {
        throw e
    } catch (e: IOException) {
        Result.failure(ErrorResult2(ErrorHelper.networkErrorMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(ErrorResult2("操作失败，请稍后重试", 0))
    }
}
