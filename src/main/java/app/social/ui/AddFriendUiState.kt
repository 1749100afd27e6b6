package app.social.ui

import com.alderex.data.remote.model.SearchUserResult

/**
 * Immutable add-friend screen state; every change builds a new instance through copy (the Kotlin
 * form of AddFriendUiState.java). hasSearched is kept apart from searchResults: an empty list alone
 * does not show whether a search has run.
 */
data class AddFriendUiState(
    @JvmField val searchKeyword: String = "",
    @JvmField val isSearching: Boolean = false,
    @JvmField val searchResults: List<SearchUserResult> = emptyList(),
    @JvmField val hasSearched: Boolean = false,
    @JvmField val selectedUser: SearchUserResult? = null,
    @JvmField val requestMessage: String = "",
    @JvmField val isSending: Boolean = false,
    @JvmField val error: String? = null,
)
