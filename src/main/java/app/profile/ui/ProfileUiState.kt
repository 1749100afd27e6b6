package app.profile.ui

import com.alderex.data.remote.dto.UserProfileResponse

/**
 * State of the profile screen (the Kotlin form of ProfileUiState.java, whose Kotlin callers name the
 * copy's parameters). profile, vipExpireTimeFormatted and error may be null.
 */
data class ProfileUiState(
    @JvmField val isLoading: Boolean,
    @JvmField val isSaving: Boolean,
    @JvmField val profile: UserProfileResponse?,
    @JvmField val vipLevel: Int,
    @JvmField val vipLevelName: String,
    @JvmField val vipExpireTimeFormatted: String?,
    @JvmField val error: String?,
    @JvmField val isOffline: Boolean,
    @JvmField val partyCount: Int,
    @JvmField val footprintCount: Int,
    @JvmField val favoriteCount: Int,
)
