package app.social.ui

import com.alderex.data.remote.model.FriendInfo
import com.alderex.data.remote.model.GroupResponse

/**
 * Immutable state of the friends and groups screen (the Kotlin form of FriendListUiState.java, whose
 * Kotlin callers name the copy's parameters). The filtered views are derived from searchQuery on each
 * call and are never stored.
 */
data class FriendListUiState(
    @JvmField val isLoading: Boolean = false,
    @JvmField val isRefreshing: Boolean = false,
    @JvmField val isLoadingMore: Boolean = false,
    @JvmField val isDeleting: Boolean = false,
    @JvmField val friends: List<FriendInfo> = emptyList(),
    @JvmField val groups: List<GroupResponse> = emptyList(),
    @JvmField val collapsedSections: Set<String> = emptySet(),
    @JvmField val currentPage: Int = 1,
    @JvmField val hasMore: Boolean = false,
    @JvmField val searchQuery: String = "",
    @JvmField val error: String? = null,
    @JvmField val friendToDelete: FriendInfo? = null,
) {
    /** Friends whose nickname, remark or phone contains the query, ignoring case; a blank query gives all. */
    fun filteredFriends(): List<FriendInfo> = if (searchQuery.isBlank()) friends else friends.filter {
        it.nickname.contains(searchQuery, true) || it.remark?.contains(searchQuery, true) == true ||
            it.phone?.contains(searchQuery, true) == true
    }

    /** Groups whose name contains the query, ignoring case; a blank query gives all. */
    fun filteredGroups(): List<GroupResponse> =
        if (searchQuery.isBlank()) groups else groups.filter { it.name.contains(searchQuery, true) }

    companion object {
        /** The Java callers' copy: bit n of mask (1 shl n, constructor order) set keeps the nth field of state. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun copy(
            state: FriendListUiState, isLoading: Boolean, isRefreshing: Boolean, isLoadingMore: Boolean,
            isDeleting: Boolean, friends: List<*>?, groups: List<*>?, collapsedSections: Set<*>?, currentPage: Int,
            hasMore: Boolean, searchQuery: String?, error: String?, friendToDelete: FriendInfo?, mask: Int
        ): FriendListUiState {
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            return FriendListUiState(
                if (keep(0)) state.isLoading else isLoading,
                if (keep(1)) state.isRefreshing else isRefreshing,
                if (keep(2)) state.isLoadingMore else isLoadingMore,
                if (keep(3)) state.isDeleting else isDeleting,
                if (keep(4)) state.friends else friends as List<FriendInfo>,
                if (keep(5)) state.groups else groups as List<GroupResponse>,
                if (keep(6)) state.collapsedSections else collapsedSections as Set<String>,
                if (keep(7)) state.currentPage else currentPage,
                if (keep(8)) state.hasMore else hasMore,
                if (keep(9)) state.searchQuery else searchQuery!!,
                if (keep(10)) state.error else error,
                if (keep(11)) state.friendToDelete else friendToDelete,
            )
        }
    }
}
