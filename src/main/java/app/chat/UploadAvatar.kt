/*
 * Uploads a new avatar by compressing the source image and sending it as a JPEG multipart part.
 * Any separate compressed file is removed afterwards, and the server's avatar URL is returned on
 * success. Failures come back as a Result with a user-facing message, while AbortException is
 * rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import io.sentry.Sentry
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

internal class UploadAvatar(
    private val repository: UserRepository,
    private val sourceFile: File
) {
    suspend operator fun invoke(): Result<String> {
        return try {
            val uploadFile = repository.compressImage(sourceFile)
            // The form field is "avatar_image" and the part is typed image/jpeg whatever the
            // source format, under the compressed file's name.
            val body = MultipartBody.Part.createFormData(
                "avatar_image",
                uploadFile.name,
                uploadFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
            // Cleanup runs once the upload returns or throws, and the takeIf guard keeps the caller's
            // file when compressImage returned sourceFile itself.
            val response = try {
                repository.api.uploadAvatar(body)
            } finally {
                // 删除压缩产生的临时文件
                uploadFile.takeIf { it != sourceFile && it.exists() }?.delete()
            }

            // Only a 2xx status reaches body parsing; any other status fails with its code in the
            // message, so 413 gives "上传失败: 413".
            if (response.isSuccessful) {
                val data = response.body()
                when {
                    // Success needs both the flag and non-null data, and its avatar URL becomes
                    // the result value.
                    data?.isSuccess == true && data.data != null -> Result.success(data.data!!.avatarUrl)
                    else -> {
                        // FACE_NOT_DETECTED and FILE_TOO_LARGE get localized texts; other server
                        // messages pass through, with a default when none is sent.
                        val msg = when (data?.message) {
                            "FACE_NOT_DETECTED" -> "照片中未检测到人脸"
                            "FILE_TOO_LARGE" -> "文件大小超过限制"
                            else -> data?.message ?: "上传头像失败"
                        }
                        Result.failure(UserApiException(msg, 0))
                    }
                }
            } else Result.failure(UserApiException("上传失败: ${response.code()}"))
        } catch (e: AbortException) {
            throw e
        } catch (e: IOException) {
            // Any IOException in the try block, compression included, gets the network message.
            Result.failure(UserApiException(ErrorHelper.networkMessage(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(UserApiException(ImageCompressor.toUserMessage("上传头像", e)))
        }
    }
}
