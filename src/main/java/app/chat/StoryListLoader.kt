/*
 * Fetches the active stories once and returns the list as a Result; a non-2xx status, an unusable
 * body or an exception becomes an ErrorResult failure, while AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.StoryUser
import java.io.IOException

/**
 * 加载有效故事列表。
 */
internal class StoryListLoader(private val repository: StatusRepository) {
    suspend operator fun invoke(): Result<List<StoryUser>> {
        return try {
            val resp = repository.api.getActiveStories()
            if (resp.isSuccessful) {
                val body = resp.body()
                // Success needs a present body whose success flag is set and whose data is
                // non-null.
                if (body != null && body.isSuccess && body.data != null) {
                    Result.success(body.data)
                } else {
                    Result.failure(ErrorResult(body?.message ?: "获取故事列表失败"))
                }
            } else {
                // HTTP 错误，提供中文可读提示
                Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(resp.code(), "")))
            }
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(ErrorResult(ErrorHelper.messageOr(e, "网络连接失败，请检查网络设置")))
        } catch (e: Exception) {
            // Other exceptions get a fixed message and, unlike in SettingsLoader, are not sent to
            // Sentry.
            Result.failure(ErrorResult("加载失败，请稍后重试"))
        }
    }
}
