package app.social.ui

import com.alderex.data.remote.model.BlacklistItem

/**
 * Immutable screen state for the blacklist; a change is made by building a new copy
 * (the Kotlin form of BlacklistUiState.java, whose Kotlin callers name the copy's parameters).
 */
data class BlacklistUiState(
    @JvmField val isLoading: Boolean = false,
    @JvmField val isRefreshing: Boolean = false,
    @JvmField val isLoadingMore: Boolean = false,
    @JvmField val unblockingId: Long? = null,
    @JvmField val items: List<BlacklistItem> = emptyList(),
    @JvmField val currentPage: Int = 1,
    @JvmField val hasMore: Boolean = false,
    @JvmField val itemToUnblock: BlacklistItem? = null,
    @JvmField val error: String? = null,
)
