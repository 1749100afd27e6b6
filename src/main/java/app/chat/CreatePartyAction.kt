/*
 * Creates a party with one multipart request and returns the new party id wrapped in a Result. The
 * optional photo is compressed and sent as a JPEG part, and each text field becomes a plain-text
 * part. Optional values that are null are passed on as null parts. HTTP errors, rejected bodies,
 * IO errors and other exceptions all become a FailureWithMessage, while AbortException is
 * rethrown.
 */
package app.chat

import app.auth.AbortException
import app.cache.ImageCompressor
import app.error.ErrorHelper
import com.alderex.data.remote.model.ApiResponse
import com.alderex.data.remote.model.CreatePartyResponse
import io.sentry.Sentry
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException

class CreatePartyAction(
    private val photo: File?,
    private val title: String,
    private val description: String?,
    private val address: String,
    private val maxPlayers: Int,
    private val minPlayers: Int,
    private val latitude: Double?,
    private val longitude: Double?,
    private val location: String?,
    private val partyTime: Long?,
    private val tags: List<String>?,
    private val partyService: PartyRepository2
) {
    suspend operator fun invoke(): Result<Long> = try {
        val photoPart = photo?.let {
            // The compressed copy is what gets uploaded
            val compressed = PartyRepositoryImpl.compressPhoto(it)
            val body = compressed.asRequestBody("image/jpeg".toMediaType())
            MultipartBody.Part.createFormData("photo", compressed.name, body)
        }
        val textMedia = "text/plain".toMediaType()
        fun rb(v: String) = v.toRequestBody(textMedia)
        val titleBody = rb(title)
        val descBody = description?.let { rb(it) }
        val addrBody = rb(address)
        val maxBody = rb(maxPlayers.toString())
        val minBody = rb(minPlayers.toString())
        val latBody = latitude?.toString()?.let { rb(it) }
        val lngBody = longitude?.toString()?.let { rb(it) }
        val locBody = location?.let { rb(it) }
        val timeBody = partyTime?.toString()?.let { rb(it) }
        // A null or empty tag list sends no part; otherwise the tags are joined with commas, so
        // [a, b] becomes "a,b".
        val tagsBody = tags?.takeIf { it.isNotEmpty() }?.joinToString(",")?.let { rb(it) }
        val response = partyService.api.createParty(
            photoPart, titleBody, descBody, addrBody, maxBody, minBody,
            latBody, lngBody, locBody, timeBody, tagsBody
        )
        if (!response.isSuccessful) {
            val base = ImageCompressor.httpErrorMessage(response.code(), "")
            // A non-2xx status gets a message built from its code with an empty fallback, and code
            // 0.
            Result.failure(FailureWithMessage(base, 0))
        } else {
            // A 2xx body must report success and carry data; otherwise it fails with the body's
            // own message and code, and a missing body falls back to code 0.
            response.body()?.let { if (it.isSuccess() && it.data != null) Result.success(it.data.partyId) else Result.failure(FailureWithMessage(it.message ?: "创建酒局失败", it.code)) }
                ?: Result.failure(FailureWithMessage("创建酒局失败", 0))
        }
    } catch (e: AbortException) {
        // Rethrown so it reaches the caller instead of falling into the catch-all below.
        throw e
    } catch (e: IOException) {
        Result.failure(FailureWithMessage(ErrorHelper.networkMessage(e, "网络不可用，请检查网络后重试"), 0))
    } catch (e: Exception) {
        Sentry.captureException(e)
        Result.failure(FailureWithMessage("操作失败，请稍后重试", 0))
    }
}
