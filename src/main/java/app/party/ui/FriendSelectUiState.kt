package app.party.ui

import com.alderex.data.remote.model.FriendInfo

/** The friend picker's state (the Kotlin form of FriendSelectUiState.java, whose callers name the copy's parameters). */
data class FriendSelectUiState(
    val isLoading: Boolean = true,
    val friends: List<FriendInfo> = emptyList(),
    val selectedIds: Set<Long> = emptySet(),
    val error: String? = null,
)
