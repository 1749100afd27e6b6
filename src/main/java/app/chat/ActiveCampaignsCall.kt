/*
 * Fetches the active campaign banners from the status repository's API and returns them as a
 * Result. HTTP errors, unsuccessful bodies, I/O errors and other exceptions all become ErrorResult
 * failures, but AbortException is rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.CampaignBanner
import java.io.IOException

class ActiveCampaignsCall(private val repository: StatusRepository) {
    suspend operator fun invoke(): Result<List<CampaignBanner>> {
        return try {
            val response = repository.api.getActiveCampaigns()
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx response still fails unless the body reports success and carries non-null
                // data.
                if (body?.isSuccess == true && body.data != null) Result.success(body.data)
                else Result.failure(ErrorResult(body?.message ?: "获取运营位列表失败", 0))
            } else Result.failure(ErrorResult(ImageCompressor.httpErrorMessage(response.code(), "")))
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            Result.failure(ErrorResult(ErrorHelper.exceptionMessage(e, "网络连接失败，请检查网络设置"), 0))
        } catch (e: Exception) {
            Result.failure(ErrorResult("加载失败，请稍后重试", 0))
        }
    }
}
