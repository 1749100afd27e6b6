/*
 * Supplies the invitation screen's building blocks: the actions its list sends, a top bar with
 * back navigation, a cover image with an emoji fallback, the paired decline and accept buttons,
 * and the buttons and texts of the real-name verification dialog. The dialog buttons share one
 * MutableState<Boolean> from the caller, and each sets it to false first; the confirm button then
 * runs onJoin. The card's enabled flag, inverted, is what tells each button's content to show its
 * busy form.
 */
package app.party.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors.LocalThemeColors
import coil.compose.AsyncImage
import com.alderex.ui.party.PartyInvitationViewModel

/** The list's actions (PartyInvitationContent hands them to the view model's onAction). */
sealed class PartyInvitationUiAction {
    /**
     * ReloadList carries no data, so one object serves every reload.
     */
    object ReloadList : PartyInvitationUiAction()
    /**
     * Accept and reject each carry the id of the invitation they answer.
     */
    class AcceptInvitation(val invitationId: Long) : PartyInvitationUiAction()
    class RejectInvitation(val invitationId: Long) : PartyInvitationUiAction()
}

/** The pieces PartyInvitationScreen calls that no file of the first commit holds: its top bar, cover, card buttons and the real-name dialog's labels. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PartyInvitationTopBar(onNavigateBack: () -> Unit) {
    TopAppBar(
        title = { Text("酒局邀请") },
        navigationIcon = { IconButton(onClick = onNavigateBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") } },
    )
}

/** The party's cover, or the placeholder shape (and emoji) while it has none. */
@Composable
fun PartyCoverImage(partyId: Long, partyPic: String?, placeholderEmoji: String, placeholderSize: Int, modifier: Modifier, contentDescription: String) {
    // The 30% primary tint fills the box whether an image or the emoji shows.
    Box(modifier.background(LocalThemeColors.current.primary.copy(alpha = 0.3f)), contentAlignment = Alignment.Center) {
        // A null or empty partyPic both fall to the emoji, sized placeholderSize in sp; otherwise
        // Coil loads the URL to fill the box.
        if (partyPic.isNullOrEmpty()) Text(placeholderEmoji, fontSize = placeholderSize.sp) else AsyncImage(partyPic, contentDescription, Modifier.fillMaxSize())
    }
}

/** Decline and accept of a pending invitation (the first commit's RejectButtonContent and InvitationButtonContent); while it is answered both are off and spin. */
@Composable
fun PartyInvitationCard(enabled: Boolean, onDecline: () -> Unit, onAccept: () -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Both buttons get !enabled as their busy flag, so while disabled their contents switch to
        // their working form.
        OutlinedButton(onClick = onDecline, enabled = enabled) { RejectButtonContent(!enabled) }
        Button(onClick = onAccept, enabled = enabled) { InvitationButtonContent(!enabled, LocalThemeColors.current) }
    }
}

@Composable
fun JoinPartyButton(onJoin: () -> Unit) {
    TextButton(onClick = onJoin) { Text("查看酒局") }
}

@Composable
fun InvitationDialogConfirmButton(onJoin: (() -> Unit)?, pendingState: MutableState<Boolean>) {
    // The state is cleared before onJoin runs, and a null onJoin just closes the dialog.
    TextButton(onClick = { pendingState.value = false; onJoin?.invoke() }) { Text("去认证") }
}

@Composable
fun InvitationDialogDismissButton(pendingState: MutableState<Boolean>) {
    // Dismiss does nothing but clear the shared state.
    TextButton(onClick = { pendingState.value = false }) { Text("取消") }
}

@Composable
fun InvitationDialogTitle() = Text("需要实名认证")

@Composable
fun InvitationDialogText() = Text("接受酒局邀请前请先完成实名认证")
