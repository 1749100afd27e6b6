/*
 * Draws the invitation screen: a two-tab row, then a spinner, an error, an empty message or a lazy
 * list of cards for the selected tab. Every decision reads the current uiState value. Tab changes
 * call the view model directly, while accept, reject and reply launch coroutines in its scope.
 */
package app.ui.invitation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import com.alderex.ui.invitation.InvitationListViewModel
import kotlinx.coroutines.launch

class InvitationListContent(
    val uiState: State<InvitationListUiState>,
    val viewModel: InvitationListViewModel
) {
    /**
     * Each card gets a sent-tab flag, which is true when selectedTab is not 0, and a processing
     * flag for its id. Accept and reject use InvitationClickLambda kinds 0 and 1, the fourth
     * handler does nothing, and a reply launches ReplyToInvitation with the entered text.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(Modifier.fillMaxSize().padding(paddingValues)) {
            TabRow(selectedTabIndex = uiState.value.selectedTab) {
                // Each label's list index is its tab number, so index 0 is the received list and 1
                // is the sent list, matching the selectedTab checks below.
                listOf("收到的", "发出的").forEachIndexed { tab, label ->
                    Tab(selected = uiState.value.selectedTab == tab, onClick = { viewModel.selectTab(tab) }, text = { Text(label) })
                }
            }
            // Any selectedTab other than 0 shows the sent list.
            val invitations = if (uiState.value.selectedTab == 0) uiState.value.receivedInvitations else uiState.value.sentInvitations
            when {
                // Loading wins over every other state, so the spinner replaces a list even when
                // items are already loaded.
                uiState.value.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
                // The error shows only when the list is empty. With items loaded, the error is
                // ignored and the list stays.
                uiState.value.error != null && invitations.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The !! holds because this branch is taken only when error is non-null.
                    Text(uiState.value.error!!, color = MaterialTheme.colorScheme.error)
                }
                invitations.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The empty message follows the tab: 0 shows the received text, and any other
                    // value shows the sent text.
                    Text(
                        if (uiState.value.selectedTab == 0) "暂无收到的邀请" else "暂无发出的邀请",
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
                else -> LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(0.dp)) {
                    // A positive id keys the card; one without an id is keyed by tab, place and
                    // the two users.
                    itemsIndexed(invitations, key = { index, item ->
                        if (item.id > 0) "inv_${item.id}" else "inv_${uiState.value.selectedTab}_${index}_${item.inviterId}_${item.inviteeId}"
                    }) { _, invitation ->
                        InvitationCard(
                            invitation,
                            uiState.value.selectedTab != 0,
                            uiState.value.processingInvitationIds.contains(invitation.id),
                            InvitationClickLambda(viewModel, invitation, 0),
                            {},
                            { InvitationClickLambda(viewModel, invitation, 1)() },
                            { text -> viewModel.viewModelScope.launch { ReplyToInvitation(viewModel, invitation.id, text).run() } },
                        )
                    }
                }
            }
        }
    }
}
