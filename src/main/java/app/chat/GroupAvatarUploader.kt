/*
 * Reads the image at imageUri through the repository's content resolver, re-encodes it as JPEG at
 * quality 80 and posts it as the multipart field avatar_image to the group avatar endpoint for
 * groupId. Every outcome except AbortException becomes a Result: the avatar URL on success, or a
 * ChatNetworkException with code 0.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.auth.AbortException
import app.error.ErrorHelper
import io.sentry.Sentry
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * 群头像上传：把 content Uri 读成 JPEG 后以 Multipart 文件上传。
 */
class GroupAvatarUploader(
    private val repository: GroupRepositoryImpl,
    private val imageUri: Uri,
    private val groupId: Long,
) {

    suspend fun upload(): Result<String> {
        return try {
            // A null stream from the resolver returns a failure at once, without reaching the
            // catch blocks.
            val stream = repository.context.contentResolver.openInputStream(imageUri)
                ?: return Result.failure(ChatNetworkException("无法读取图片", 0))
            val bitmap = BitmapFactory.decodeStream(stream)
            stream.close()
            val output = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output)
            val bytes = output.toByteArray()
            val avatarPart = MultipartBody.Part.createFormData("avatar_image", "avatar.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
            val apiResult = repository.groupApi.uploadGroupAvatar(groupId, avatarPart)
            val response = apiResult.body()
            val data = response?.data
            // Any of four cases fails: a non-2xx HTTP status, no body, a body whose isSuccess() is
            // false, or no data; the server message is used only when it is non-empty.
            if (!apiResult.isSuccessful || response == null || !response.isSuccess() || data == null) {
                Result.failure(
                    ChatNetworkException(response?.message?.takeIf { it.isNotEmpty() } ?: "上传群头像失败", 0))
            } else {
                // A successful response without avatarUrl still counts as success and yields an
                // empty string.
                Result.success(data.avatarUrl ?: "")
            }
        } catch (e: AbortException) {
            // Rethrown before the generic handlers so it reaches the caller instead of becoming a
            // failed Result.
            throw e
        } catch (e: IOException) {
            // I/O errors get a network hint as the default text and are not sent to Sentry; only
            // the remaining exceptions are captured.
            Result.failure(ChatNetworkException(ErrorHelper.messageOrDefault(e, "网络不可用，请检查网络后重试"), 0))
        } catch (e: Exception) {
            Sentry.captureException(e)
            Result.failure(ChatNetworkException(
                "操作失败，请稍后重试", 0))
        }
    }
}
