/*
 * Chooses what the party screen body shows from one UI state snapshot: a shimmer placeholder
 * during a first load, an error with a retry link, or the list for the selected tab. Checks run in
 * that order and each match returns early, so an error hides the tabs and a non-refresh load hides
 * both. Every paging and retry callback is built through MyPartyRetryAction by ordinal.
 */
package myparty

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.widgets.ShimmerLoadingView
import com.alderex.ui.myparty.MyPartyViewModel
import com.alderex.data.remote.model.MyCreatedPartyInfo
import com.alderex.data.remote.model.ParticipatingPartyInfo
import com.alderex.data.remote.model.PartyInfo

@androidx.compose.runtime.Composable
public fun BoxScope.MyPartyRefreshContent(
    state: State<MyPartyUiState>,
    viewModel: MyPartyViewModel,
    onInvitationClick: (String, String) -> Unit,
    onPartyClick: (String) -> Unit,
    onCreateParty: () -> Unit,
) {
    val uiState = state.value
    // When isRefreshing is set, isLoading may also be true, yet the current content stays on
    // screen instead of the shimmer.
    if (uiState.isLoading && !uiState.isRefreshing) {
        ShimmerLoadingView()
        return Unit
    }

    uiState.error?.let { error ->
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyLarge)
                Text(
                    text = "点击重试",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                    modifier = Modifier.clickable(onClick = MyPartyRetryAction(viewModel, 1)),
                )
            }
        }
        return Unit
    }

    // Values outside 0 to 3 render nothing here.
    when (uiState.selectedTab) {
        // The pending tab's boolean becomes the type string passed first. For example, id 42 with
        // isParty false calls onInvitationClick("drinking", "42").
        0 -> PendingTab(invitations = uiState.pendingInvitations, hasMore = uiState.pendingHasMore, isLoadingMore = uiState.isLoadingMore, onLoadMore = MyPartyRetryAction(viewModel, 2), onInvitationClick = { id, isParty -> onInvitationClick(if (isParty) "party" else "drinking", id.toString()) }, onAction = onCreateParty)
        // Each tab's click lambda casts its item to that tab's model type, and an item of any
        // other type throws ClassCastException.
        1 -> MyCreatedTab(parties = uiState.myCreatedParties, hasMore = uiState.createdHasMore, isLoadingMore = uiState.isLoadingMore, onLoadMore = MyPartyRetryAction(viewModel, 3), onPartyClick = { onPartyClick((it as MyCreatedPartyInfo).id.toString()) }, onAction = onCreateParty)
        2 -> ParticipatingTab(parties = uiState.participatingParties, hasMore = uiState.participatingHasMore, isLoadingMore = uiState.isLoadingMore, onLoadMore = MyPartyRetryAction(viewModel, 4), onPartyClick = { onPartyClick((it as ParticipatingPartyInfo).id.toString()) }, onAction = onCreateParty)
        3 -> HistoryTab(items = uiState.historyItems, hasMore = uiState.historyHasMore, isLoadingMore = uiState.isLoadingMore, onLoadMore = MyPartyRetryAction(viewModel, 5), onPartyClick = { onPartyClick((it as PartyInfo).id.toString()) }, onAction = onCreateParty)
    }
}
