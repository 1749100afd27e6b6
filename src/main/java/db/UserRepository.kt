package db

import com.alderex.data.remote.dto.UserProfileResponse
import com.alderex.data.remote.model.DeviceResponse
import com.alderex.data.remote.model.FootprintResponse
import com.alderex.data.remote.model.FootprintStatsResponse
import com.alderex.data.remote.model.ProfileViewerVO
import com.alderex.data.remote.model.RealNameAuthResponse
import com.alderex.data.remote.model.RealNameAuthStatusResponse
import com.alderex.data.remote.model.SettingsResponse
import com.alderex.data.remote.model.UpdateProfileRequest
import com.alderex.data.remote.model.UpdateSettingsRequest
import java.io.File

/** The signed-in user's profile, settings, devices, footprints and real-name state. Implemented by app.chat.UserRepository. */
interface UserRepository {
    /** The devices signed in to the account. */
    suspend fun syncFootprints(): Result<List<DeviceResponse>>

    /** Footprint totals, from the server or else counted from the cached footprints. */
    suspend fun syncGroups(): Result<FootprintStatsResponse>

    /** One page of the user's footprints. */
    suspend fun fetchPage(page: Int, pageSize: Int): Result<List<FootprintResponse>>

    /** The user's own profile, from the server or else from the cache. */
    suspend fun refreshMembers(): Result<UserProfileResponse>

    /** Who viewed the user's profile. */
    suspend fun loadProfile(): Result<List<ProfileViewerVO>>

    /** The real-name verification state. */
    suspend fun loadSettings(): Result<RealNameAuthStatusResponse>

    /** The user's settings as the server keeps them. */
    suspend fun getSettings(): Result<SettingsResponse>

    /** Submits real-name verification. */
    suspend fun addMember(realName: String, idCard: String): Result<RealNameAuthResponse?>

    /** Registers the push token for the device [deviceId]. */
    suspend fun removeMember(pushToken: String, deviceId: String): Result<Unit>

    /** Signs the device [deviceId] out of the account. */
    suspend fun deleteGroup(deviceId: String): Result<Unit>

    suspend fun updateProfile(request: UpdateProfileRequest): Result<Unit>

    suspend fun updateSettings(request: UpdateSettingsRequest): Result<Unit>

    /** Uploads a new avatar; the result is its URL. */
    suspend fun uploadAvatar(file: File): Result<String>
}
