package app.profile.ui

import com.alderex.data.remote.model.ProfileViewerVO

/** State of the profile-viewers screen (the Kotlin form of ProfileViewerUiState.java, whose Kotlin callers name the copy's parameters). */
data class ProfileViewerUiState(
    @JvmField val isLoading: Boolean,
    @JvmField val viewers: List<ProfileViewerVO>,
    @JvmField val isEmpty: Boolean,
    @JvmField val error: String?,
    @JvmField val currentVipLevel: Int,
    @JvmField val viewWindowHours: Int,
    @JvmField val showUpgradeDialog: Boolean,
)
