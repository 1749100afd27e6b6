package app.party.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.WhereDrunkColors.LocalThemeColors
import com.alderex.R
import com.alderex.data.remote.model.PartyInvitationInfo
import com.alderex.ui.party.PartyInvitationViewModel

/**
 * Party Invitation screen
 * Shows received party invitations
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PartyInvitationScreen(
    onNavigateBack: () -> Unit,
    onNavigateToPartyDetail: (Long) -> Unit,
    onJoin: (() -> Unit)? = null,
    viewModel: PartyInvitationViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen on each new state, while the effects below read uiState
    // as it was when they launched.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val snackbarHostState = remember { SnackbarHostState() }
    val palette = LocalThemeColors.current

    // Handle one-shot events
    val pendingState = remember { mutableStateOf(false) }

    // Keyed on Unit, so the collector starts once when the screen enters composition and keeps the
    // callbacks captured then; recomposition does not restart it.
    LaunchedEffect(Unit) {
        viewModel.collectEvents(snackbarHostState, onNavigateToPartyDetail, onNavigateBack, pendingState)
    }

    // Every close path clears pendingState: an outside dismiss here, and both buttons receive the
    // same state holder.
    if (pendingState.value) {
        AlertDialog(
            onDismissRequest = { pendingState.value = false },
            confirmButton = { InvitationDialogConfirmButton(onJoin, pendingState) },
            dismissButton = { InvitationDialogDismissButton(pendingState) },
            title = { InvitationDialogTitle() },
            text = { InvitationDialogText() },
        )
    }

    val listState = rememberLazyListState()
    // True once the last item of the list is visible
    val shouldLoadMore by remember {
        // derivedStateOf turns per-scroll layout changes into one boolean, so readers recompose
        // only when it flips.
        derivedStateOf {
            // An empty list has no visible items, giving 0 >= -1, so shouldLoadMore is true before
            // anything loads. With 20 items and index 19 visible, 19 >= 19 also triggers.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            lastVisibleIndex >= listState.layoutInfo.totalItemsCount - 1
        }
    }

    // Restarts only when shouldLoadMore changes value, so a load finishing while the end stays
    // visible does not by itself request the next page.
    LaunchedEffect(shouldLoadMore) {
        // Skips the request after the last page or while a load is already in flight.
        if (shouldLoadMore && uiState.hasMore && !uiState.isLoading) {
            viewModel.loadMore()
        }
    }

    Scaffold(
        topBar = { PartyInvitationTopBar(onNavigateBack = onNavigateBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { paddingValues ->
        InvitationListContent(paddingValues, uiStateHolder, viewModel, listState, palette)
    }
}

/**
 * Empty invitation state component
 */
@Composable
fun EmptyInvitationState() {
    val palette = LocalThemeColors.current
    androidx.compose.foundation.layout.Column(modifier = Modifier.fillMaxSize().padding(32.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        androidx.compose.material3.Text(text = androidx.compose.ui.res.stringResource(id = R.string.party_invitation_empty), color = palette.textSecondary, style = androidx.compose.material3.MaterialTheme.typography.bodyLarge)
        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(8.dp))
        androidx.compose.material3.Text(text = androidx.compose.ui.res.stringResource(id = R.string.party_invitation_empty_hint), color = palette.textSecondary, style = androidx.compose.material3.MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Invitation card item
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvitationCard(info: PartyInvitationInfo, enabled: Boolean, onAccept: () -> Unit, onDecline: () -> Unit, onJoin: () -> Unit) {
    val palette = LocalThemeColors.current
    // Tapping the card accepts, and only while status is 0; answered invitations ignore taps.
    androidx.compose.material3.Card(modifier = Modifier.fillMaxWidth().clickable(enabled = info.status == 0, onClick = onAccept), shape = RoundedCornerShape(12.dp), elevation = androidx.compose.material3.CardDefaults.cardElevation(defaultElevation = 2.dp)) {
        androidx.compose.foundation.layout.Column(modifier = Modifier.padding(16.dp)) {
            androidx.compose.foundation.layout.Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                PartyCoverImage(partyId = info.partyId, partyPic = info.partyPhotoUrl, placeholderEmoji = "", placeholderSize = 17, modifier = Modifier.size(56.dp).clip(CircleShape), contentDescription = "")
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(12.dp))
                androidx.compose.foundation.layout.Column(modifier = Modifier.weight(1f)) {
                    // A blank title becomes, for partyId 42, "Party #42".
                    androidx.compose.material3.Text(text = info.partyTitle.ifEmpty { "Party #${info.partyId}" }, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = palette.textPrimary, maxLines = 2, overflow = TextOverflow.Ellipsis)
                    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(4.dp))
                    androidx.compose.foundation.layout.Row(verticalAlignment = Alignment.CenterVertically) {
                        app.ui.components.AvatarImage(url = info.inviterAvatar, size = 20.dp, contentDescription = info.inviterNickname)
                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.width(6.dp))
                        // An empty nickname reads "@User invited you".
                        androidx.compose.material3.Text(text = "@${info.inviterNickname.ifEmpty { "User" }} invited you", fontSize = 12.sp, color = palette.textSecondary)
                    }
                    if (!info.locationName.isNullOrEmpty()) {
                        androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(2.dp))
                        androidx.compose.material3.Text(text = "📍 ${info.locationName}", fontSize = 12.sp, color = palette.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
                // Status 0 gets no chip, only the action buttons below; 1 and 2 show Accepted and
                // Declined; 3 splits on partyStatus; any other value shows nothing. The empty
                // onClick keeps the chips display-only.
                when (info.status) {
                    1 -> androidx.compose.material3.AssistChip(onClick = {  }, label = { androidx.compose.material3.Text(text = "Accepted", fontSize = 10.sp, fontWeight = FontWeight.Bold, color = androidx.compose.ui.graphics.Color(0xFFF59E0B)) }, leadingIcon = { androidx.compose.material3.Icon(imageVector = Icons.Default.Check, contentDescription = "Accepted", tint = androidx.compose.ui.graphics.Color(0xFFF59E0B), modifier = Modifier.size(16.dp)) }, colors = androidx.compose.material3.AssistChipDefaults.assistChipColors(containerColor = androidx.compose.ui.graphics.Color(0xFFF59E0B).copy(alpha = 0.15f)), border = androidx.compose.material3.AssistChipDefaults.assistChipBorder(enabled = true, borderColor = androidx.compose.ui.graphics.Color(0xFFF59E0B).copy(alpha = 0.3f)))
                    2 -> androidx.compose.material3.AssistChip(onClick = {  }, label = { androidx.compose.material3.Text(text = "Declined", fontSize = 10.sp, fontWeight = FontWeight.Bold, color = palette.textSecondary) }, leadingIcon = { androidx.compose.material3.Icon(imageVector = Icons.Default.Close, contentDescription = "Declined", tint = palette.textSecondary, modifier = Modifier.size(16.dp)) }, colors = androidx.compose.material3.AssistChipDefaults.assistChipColors(containerColor = palette.textSecondary.copy(alpha = 0.15f)), border = androidx.compose.material3.AssistChipDefaults.assistChipBorder(enabled = true, borderColor = palette.textSecondary.copy(alpha = 0.3f)))
                    3 -> {
                        // partyStatus 1 or 2 reads as Ended; every other partyStatus under status
                        // 3 reads as Cancelled.
                        val isEnded = info.partyStatus == 1 || info.partyStatus == 2
                        androidx.compose.material3.AssistChip(onClick = {  }, label = { androidx.compose.material3.Text(text = if (isEnded) "Ended" else "Cancelled", fontSize = 10.sp, fontWeight = FontWeight.Bold, color = palette.textSecondary) }, leadingIcon = { androidx.compose.material3.Icon(imageVector = if (isEnded) Icons.Default.CheckCircle else Icons.Default.Cancel, contentDescription = if (isEnded) "Ended" else "Cancelled", tint = palette.textSecondary, modifier = Modifier.size(16.dp)) }, colors = androidx.compose.material3.AssistChipDefaults.assistChipColors(containerColor = palette.textSecondary.copy(alpha = 0.10f)), border = androidx.compose.material3.AssistChipDefaults.assistChipBorder(enabled = true, borderColor = palette.textSecondary.copy(alpha = 0.2f)))
                    }
                }
            }
            if (info.partyDescription.isNotEmpty()) {
                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))
                androidx.compose.material3.Text(text = info.partyDescription, fontSize = 12.sp, color = palette.textSecondary, maxLines = 3, overflow = TextOverflow.Ellipsis)
            }
            androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(12.dp))
            androidx.compose.foundation.layout.Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // enabled reaches only these accept and decline buttons; the card tap above
                // ignores it.
                if (info.status == 0) {
                    PartyInvitationCard(enabled = enabled, onDecline = onDecline, onAccept = onAccept)
                }
                // Shown for every status, including declined and ended invitations.
                JoinPartyButton(onJoin = onJoin)
            }
        }
    }
}
