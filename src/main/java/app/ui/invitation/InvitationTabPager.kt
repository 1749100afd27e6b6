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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.ui.invitation.InvitationListViewModel

/** The invitation list's top bar: its title and the back arrow. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun InvitationListTopBar(onNavigateBack: () -> Unit) {
    TopAppBar(
        title = { Text("约酒邀请") },
        navigationIcon = { IconButton(onClick = onNavigateBack) { BackArrowIconContent() } },
    )
}

/**
 * The Scaffold content of the invitation list (InvitationListContent is its compiled shape): the
 * received / sent tab row, then a spinner, the error, the tab's empty text or its invitation cards.
 */
@Composable
internal fun InvitationTabPager(uiState: InvitationListUiState, viewModel: InvitationListViewModel, paddingValues: PaddingValues) {
    Column(Modifier.fillMaxSize().padding(paddingValues)) {
        TabRow(selectedTabIndex = uiState.selectedTab) {
            listOf("收到的", "发出的").forEachIndexed { tab, label ->
                Tab(selected = uiState.selectedTab == tab, onClick = { viewModel.selectTab(tab) }, text = { Text(label) })
            }
        }
        val invitations = if (uiState.selectedTab == 0) uiState.receivedInvitations else uiState.sentInvitations
        when {
            uiState.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            uiState.error != null && invitations.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(uiState.error, color = MaterialTheme.colorScheme.error)
            }
            invitations.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(if (uiState.selectedTab == 0) "暂无收到的邀请" else "暂无发出的邀请", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            else -> LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(0.dp)) {
                // A positive id keys the card; one without an id is keyed by tab, place and the two users.
                itemsIndexed(invitations, key = { index, item ->
                    if (item.id > 0) "inv_${item.id}" else "inv_${uiState.selectedTab}_${index}_${item.inviterId}_${item.inviteeId}"
                }) { _, invitation ->
                    InvitationCard(
                        invitation = invitation,
                        isInviter = uiState.selectedTab != 0,
                        isProcessing = invitation.id in uiState.processingInvitationIds,
                        onAccept = InvitationClickLambda(viewModel, invitation, 0),
                        onCreateParty = {},
                        onReject = { InvitationClickLambda(viewModel, invitation, 1)() },
                    )
                }
            }
        }
    }
}
