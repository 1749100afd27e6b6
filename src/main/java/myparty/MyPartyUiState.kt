/*
 * Immutable state of the my-party screen. Four lists (pending invitations, created, participating
 * and history parties) each carry a has-more flag and a page number that starts at 1. The loading,
 * load-more, refresh and error fields are shared by all of them. Whether a tab has items is left
 * to MyPartyViewModel.hasItems.
 */
package myparty

import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.ParticipatingPartyInfo
import com.alderex.data.remote.model.PartyInfo
import com.alderex.data.remote.model.PendingInvitationInfo
import com.alderex.ui.myparty.MyPartyViewModel

data class MyPartyUiState(
    @JvmField val selectedTab: Int = 0,
    @JvmField val pendingInvitations: List<PendingInvitationInfo> = emptyList(),
    @JvmField val pendingHasMore: Boolean = false,
    @JvmField val pendingPage: Int = 1,
    @JvmField val myCreatedParties: List<MyCreatedPartyInfo> = emptyList(),
    @JvmField val createdHasMore: Boolean = false,
    @JvmField val createdPage: Int = 1,
    @JvmField val participatingParties: List<ParticipatingPartyInfo> = emptyList(),
    @JvmField val participatingHasMore: Boolean = false,
    @JvmField val participatingPage: Int = 1,
    @JvmField val historyItems: List<PartyInfo> = emptyList(),
    @JvmField val historyHasMore: Boolean = false,
    @JvmField val historyPage: Int = 1,
    @JvmField val isLoading: Boolean = false,
    @JvmField val isLoadingMore: Boolean = false,
    @JvmField val isRefreshing: Boolean = false,
    @JvmField val error: String? = null
) {
    /**
     * Passes this state and the tab index to MyPartyViewModel.hasItems; the package function below
     * does the same for any given state.
     */
    fun hasItems(tab: Int) = MyPartyViewModel.hasItems(this, tab)
}

internal fun hasItems(state: MyPartyUiState, tab: Int) = MyPartyViewModel.hasItems(state, tab)
