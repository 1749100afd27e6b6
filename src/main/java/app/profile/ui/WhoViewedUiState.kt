package app.profile.ui

import com.alderex.data.remote.model.ProfileViewerVO

/** UI state of the who-viewed screen (the Kotlin form of WhoViewedUiState.java, whose Kotlin callers name the copy's parameters). */
data class WhoViewedUiState(
    @JvmField val viewers: List<ProfileViewerVO>,
    @JvmField val isLoading: Boolean,
    @JvmField val errorMessage: String?,
    @JvmField val currentUserId: Long,
)
