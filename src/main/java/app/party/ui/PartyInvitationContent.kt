/*
 * Fills a box with the invitation screen and picks one of four views from the UI state: a centred
 * spinner for the first load, an empty placeholder, a full-screen error with a retry link, or the
 * lazy list of invitation cards. The error and empty views apply only while the list is empty, so
 * once invitations exist, a later error or reload keeps showing them. User actions are forwarded
 * to the view model as PartyInvitationUiAction values.
 */
package app.party.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R
import com.alderex.ui.party.PartyInvitationViewModel

@Composable
fun BoxScope.PartyInvitationContent(
    listState: LazyListState,
    uiState: State<PartyInvitationUiState>,
    theme: AppThemeColors,
    viewModel: PartyInvitationViewModel,
) {
    // Branches are tested in order, so loading with no items wins over an error: an error set
    // while still loading shows the spinner.
    when {
        uiState.value.isLoading && uiState.value.invitations.isEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }

        // The placeholder needs no error. A non-loading empty list with an error falls through to
        // the next branch.
        !uiState.value.isLoading && uiState.value.invitations.isEmpty()
            && uiState.value.error == null -> {
            EmptyInvitationState()
        }

        uiState.value.error != null && uiState.value.invitations.isEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The !! holds because this branch requires error to be non-null.
                    Text(
                        text = uiState.value.error!!,
                        color = theme.statusError,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.retry),
                        modifier = Modifier.clickable {
                            viewModel.onAction(PartyInvitationUiAction.ReloadList)
                        },
                        color = theme.primary,
                    )
                }
            }
        }

        else -> {
            // This branch is reached only when invitations is non-empty, because the three
            // branches above cover every empty case. Items are keyed by invitation id, so cards
            // keep their state when the list changes. Each card is disabled while its id is in
            // processingIds.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = {
                    items(
                        items = uiState.value.invitations,
                        key = { it.id },
                        contentType = { "invitation" },
                    ) { invitation ->
                        val isProcessing =
                            invitation.id in uiState.value.processingIds
                        // Only pending invitations (status 0) get buttons, and a card whose
                        // invitation is being answered shows progress.
                        InvitationCard(
                            info = invitation,
                            enabled = !isProcessing,
                            onAccept = {
                                viewModel.onAction(
                                    PartyInvitationUiAction.AcceptInvitation(
                                        invitation.id,
                                    ),
                                )
                            },
                            onDecline = {
                                viewModel.onAction(
                                    PartyInvitationUiAction.RejectInvitation(
                                        invitation.id,
                                    ),
                                )
                            },
                            onJoin = PartyInvitationActionContent(0, viewModel, invitation),
                        )
                    }
                    if (uiState.value.isLoadingMore) {
                        // The footer spinner is appended only while isLoadingMore is set. Its
                        // string key cannot clash with the invitation ids, and its own content
                        // type keeps it from reusing card layouts.
                        item("loading_more", contentType = "loading") {
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator()
                            }
                        }
                    }
                },
            )
        }
    }
}
