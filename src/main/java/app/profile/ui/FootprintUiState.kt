package app.profile.ui

import com.alderex.data.remote.model.FootprintResponse
import com.alderex.data.remote.model.FootprintStatsResponse

/**
 * Snapshot of the footprint list (the Kotlin form of FootprintUiState.java, whose Kotlin callers name
 * the copy's parameters). isEmpty is stored as given.
 */
data class FootprintUiState(
    @JvmField val isLoading: Boolean,
    @JvmField val footprints: List<FootprintResponse>,
    @JvmField val stats: FootprintStatsResponse,
    @JvmField val currentPage: Int,
    @JvmField val hasMore: Boolean,
    @JvmField val isEmpty: Boolean,
    @JvmField val error: String?,
)
