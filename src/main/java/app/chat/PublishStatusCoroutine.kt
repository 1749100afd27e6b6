/*
 * Publishes a status post as one multipart request: each image goes through
 * repository.compressImage and becomes a JPEG "photos" part, and every other field becomes a
 * text/plain part. The parts go to repository.api.publishStatus, and the reply becomes a Result
 * holding the response data or an ApiException. Abort exceptions are rethrown, I/O errors become a
 * network message, and other exceptions are reported to Sentry and replaced with a generic
 * message.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.PublishStatusResponse
import io.sentry.Sentry
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException

/**
 * 协程工具类 - 发布动态
 */
class PublishStatusCoroutine(
    private val imageFiles: List<File>,
    private val content: String,
    private val latitude: Double,
    private val longitude: Double,
    private val category: String,
    private val mode: Int,
    private val hideLocation: Boolean,
    private val locationId: Int?,
    private val notify: Boolean,
    private val poiInfo: Map<String, Any>?,
    private val channel: Int,
    private val repository: StatusRepository
) {
    /**
     * 执行协程任务
     * @return Result 包含发布结果或错误信息
     */
    suspend operator fun invoke(): Result<PublishStatusResponse> = try {
        // 构建图片表单分片
        val imageParts = imageFiles.map { file ->
            val compressedFile = repository.compressImage(file)
            // The media type is fixed at image/jpeg for every file.
            val requestFile = compressedFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            // All images share the field name "photos" and are named after the compressed file.
            MultipartBody.Part.createFormData("photos", compressedFile.name, requestFile)
        }
        
        // 准备请求参数
        val content = content.toRequestBody("text/plain".toMediaTypeOrNull())
        val latitude = latitude.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val longitude = longitude.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val category = category.toRequestBody("text/plain".toMediaTypeOrNull())
        val mode = mode.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // hideLocation is sent as "true"/"false", while notify below uses "1"/"0".
        val hideLocation = hideLocation.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // this.hideLocation reads the Boolean property shadowed by the local above; the id part
        // exists only when the location is shown and an id is set.
        val locationId = if (!this.hideLocation && locationId != null) {
            locationId.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        } else null
        val notify = (if (notify) "1" else "0").toRequestBody("text/plain".toMediaTypeOrNull())
        
        // POI 信息
        val poiId = poiInfo?.get("poiId")?.let { it as String }?.toRequestBody("text/plain".toMediaTypeOrNull())
        // A missing map or key yields null; a non-String value throws ClassCastException and ends
        // in the generic failure below.
        val poiName = poiInfo?.get("poiName")?.let { it as String }?.toRequestBody("text/plain".toMediaTypeOrNull())
        val poiAddress = poiInfo?.get("poiAddress")?.let { it as String }?.toRequestBody("text/plain".toMediaTypeOrNull())
        val poiType = poiInfo?.get("poiType")?.let { it as String }?.toRequestBody("text/plain".toMediaTypeOrNull())
        val poiTypeName = poiInfo?.get("poiTypeName")?.let { it as String }?.toRequestBody("text/plain".toMediaTypeOrNull())
        
        val channel = channel.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        
        // 调用API发布动态
        val response = repository.api.publishStatus(
            imageParts, content, latitude, longitude, category, mode, hideLocation, locationId,
            notify, poiId, poiName, poiAddress, poiType, poiTypeName, channel
        )
        
        if (response.isSuccessful) {
            val apiResponse = response.body()
            // Success needs HTTP 2xx plus a body whose isSuccess() is true and whose data is
            // non-null; anything else fails with code 0.
            if (apiResponse?.isSuccess() == true && apiResponse.data != null) {
                Result.success(apiResponse.data)
            } else {
                Result.failure(ApiException(repository.errorMessage(apiResponse?.message), 0))
            }
        } else {
            // Non-2xx replies get a message built from the HTTP status code alone.
            Result.failure(ApiException(ImageCompressor.httpErrorMessage(response.code(), "")))
        }
    } catch (e: AbortException) {
        // Rethrown so an abort propagates instead of becoming a failed Result.
        throw e
    } catch (e: IOException) {
        // Caught before Exception, so network failures are not sent to Sentry.
        Result.failure(ApiException(ErrorHelper.messageOf(e, "网络连接失败，请检查网络设置"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(ApiException("操作失败，请稍后重试", 0))
    }
}
