/*
 * Implements db.UserRepository by running each operation on Dispatchers.IO and handing it to a
 * freshly built helper object that receives this repository. The helpers can reach the API client,
 * the three cache DAOs and the token store through its public properties. Two standalone utilities
 * sit alongside them: buildStats derives footprint counts from cached entries, and compressImage
 * shrinks large image files toward 500 KiB.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.cache2.FootprintDao
import app.cache2.ProfileViewerCacheDao
import app.cache2.UserProfileCacheDao
import app.storage.TokenStore
import com.alderex.data.local.entity.FootprintCacheEntity
import com.alderex.data.remote.api.UserApi
import com.alderex.data.remote.model.FootprintStatsResponse
import com.alderex.data.remote.model.UpdateProfileRequest
import com.alderex.data.remote.model.UpdateSettingsRequest
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository(
    val api: UserApi,
    val localStore: UserProfileCacheDao,
    val cache: FootprintDao,
    val prefs: ProfileViewerCacheDao,
    val settingsStore: TokenStore,
) : db.UserRepository {

    /**
     * Deduplicates by statusId, keeping the first occurrence. It then returns the total entry
     * count, the number of distinct non-blank trimmed location names, and the number of entries
     * created this month; for statusIds 1, 1, 2 the total is 2.
     */
    fun buildStats(list: List<FootprintCacheEntity>): FootprintStatsResponse {
        val seen = HashSet<Long>()
        val dedup = ArrayList<FootprintCacheEntity>()
        for (f in list) {
            if (seen.add(f.statusId)) dedup.add(f)
        }
        // The month prefix is compared as text, so createTime must begin with a yyyy-MM date to be
        // counted.
        val month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"))
        return FootprintStatsResponse(
            dedup.size,
            dedup.map { it.locationName.trim() }.filter { it.isNotEmpty() }.distinct().size,
            dedup.count { it.createTime.startsWith(month) }
        )
    }

    /**
     * Files of 500 KiB or less come back untouched. Larger ones are written as a JPEG copy with a
     * compressed_ prefix beside the original, replacing any earlier copy.
     */
    fun compressImage(file: File): File {
        if (file.length() <= 500 * 1024) return file
        // This first pass reads only the dimensions, without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val (origW, origH) = options.outWidth to options.outHeight
        val maxSide = 1080
        options.inSampleSize = if (origW <= maxSide && origH <= maxSide) 1
        else {
            // Double the sample size while both halved dimensions stay at least maxSide
            val halfW = origW / 2
            val halfH = origH / 2
            var sample = 1
            // For a 4000x3000 image the halves are 2000 and 1500: the check passes at sample 1, so
            // sample becomes 2, then fails because 1500/2 = 750 < 1080.
            while (halfH / sample >= maxSide && halfW / sample >= maxSide) sample *= 2
            sample
        }
        options.inJustDecodeBounds = false
        // If decoding fails, the original file is returned.
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, options) ?: return file
        val compressedBitmap = if (bitmap.width > maxSide || bitmap.height > maxSide) {
            // Scales the longer side to exactly 1080; for example, a decoded 2000x1500 becomes
            // 1080x810.
            val ratio = maxSide.toFloat() / max(bitmap.width, bitmap.height)
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * ratio).toInt(), (bitmap.height * ratio).toInt(), true)
        } else bitmap
        // The source is recycled only when a separate scaled copy exists, because otherwise both
        // names hold the same bitmap that is still needed below.
        if (compressedBitmap != bitmap) bitmap.recycle()
        var quality = 90
        var stream = ByteArrayOutputStream()
        compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        // Quality drops by 10 from 90 until the output fits in 500 KiB or reaches 10, so there are
        // at most eight re-encodes and the result can still exceed the limit.
        while (stream.toByteArray().size > 500 * 1024 && quality > 10) {
            quality -= 10
            stream = ByteArrayOutputStream()
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }
        val outFile = File(file.parent, "compressed_${file.name}")
        FileOutputStream(outFile).use { it.write(stream.toByteArray()) }
        compressedBitmap.recycle()
        return outFile
    }

    /**
     * Every override follows this pattern: switch to the IO dispatcher, then run a newly
     * constructed helper that is given this repository.
     */
    override suspend fun syncFootprints() = withContext(Dispatchers.IO) { FetchDevicesCoroutine(this@UserRepository)() }

    override suspend fun syncGroups() = withContext(Dispatchers.IO) { FootprintStatsLoader(this@UserRepository).load() }

    override suspend fun fetchPage(page: Int, pageSize: Int) = withContext(Dispatchers.IO) { FootprintPageFetcher(this@UserRepository, page, pageSize).fetch() }

    override suspend fun refreshMembers() = withContext(Dispatchers.IO) { FetchUserProfileCoroutine(this@UserRepository).invoke() }

    override suspend fun loadProfile() = withContext(Dispatchers.IO) { FetchProfileViewers(this@UserRepository)() }

    override suspend fun loadSettings() = withContext(Dispatchers.IO) { RealNameStatusCall(this@UserRepository)() }

    override suspend fun getSettings() = withContext(Dispatchers.IO) { SettingsLoader(this@UserRepository)() }

    override suspend fun addMember(realName: String, idCard: String) = withContext(Dispatchers.IO) { RealNameAuthSubmitter(realName, idCard, this@UserRepository).submit() }

    override suspend fun removeMember(pushToken: String, deviceId: String) = withContext(Dispatchers.IO) { RegisterPushTokenSuspend(pushToken, deviceId, this@UserRepository).invoke() }

    override suspend fun deleteGroup(deviceId: String) = withContext(Dispatchers.IO) {
        DeviceRemovalAction(this@UserRepository, deviceId).execute()
    }

    override suspend fun updateProfile(request: UpdateProfileRequest) = withContext(Dispatchers.IO) { UpdateProfile(this@UserRepository)(request) }

    override suspend fun updateSettings(request: UpdateSettingsRequest) = withContext(Dispatchers.IO) { UpdateSettings(this@UserRepository, request)() }

    override suspend fun uploadAvatar(file: File) = withContext(Dispatchers.IO) { UploadAvatar(this@UserRepository, file)() }
}
