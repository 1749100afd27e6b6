/*
 * Shows one invitation and lets the user answer it. The screen collects the view model's uiState
 * and keeps two pieces of local state: the reply text and the decline-dialog flag. Four
 * LaunchedEffects, each keyed on one state field, run the snackbar, delayed-callback and reply
 * effect objects. The bottom answer bar appears only while an invitation is held. Accept runs
 * InvitationAcceptJob in viewModelScope, while decline first asks for confirmation in a dialog.
 * InvitationDetailContent renders the invitation's fields and leaves out those that are null.
 */
package myparty

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alderex.data.remote.model.PendingInvitationInfo
import com.alderex.ui.myparty.InvitationDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The invitation detail screen (invitation_detail/{type}/{id}), written from its content
 * (InvitationDetailScaffoldContent), its actions (InvitationDetailAction: 0 reply, 1 decline) and
 * effects: the message and error snackbars, onInviteSuccess 1.2 s after a result, and the
 * temporary chat (onReply: conversation id, inviter id, inviter name) once a reply is sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun InvitationDetailScreen(
    onNavigateBack: () -> Unit,
    onReply: (String, Long, String) -> Unit,
    onInviteSuccess: () -> Unit,
    viewModel: InvitationDetailViewModel = viewModel(),
) {
    // Every read goes through uiState.value, so the effects and callbacks see the latest state
    // rather than a copy captured at composition.
    val uiState = viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The state is typed Any? but holds only Strings, so the answer bar reads it back with a
    // String cast.
    val replyText = remember { mutableStateOf<Any?>("") }
    // The bar's decline action sets this flag; dismissing the dialog or pressing 取消 clears it.
    val showDeclineDialog = remember { mutableStateOf<Any?>(false) }

    // A LaunchedEffect restarts when its key changes, so each new message text cancels the running
    // effect and starts a fresh one, while the same text again does not rerun it.
    LaunchedEffect(uiState.value.message, PrimaryMessageSnackbarEffect(uiState, snackbarHostState, viewModel))
    LaunchedEffect(uiState.value.error, SecondaryMessageSnackbarEffect(uiState, snackbarHostState, viewModel))
    // Keyed on processResult, so the delayed onInviteSuccess effect starts over for each new
    // result.
    LaunchedEffect(uiState.value.processResult, DelayedCallbackEffect(onInviteSuccess, uiState))
    // The cast lets the effect object serve as the effect block; keyed on replyConversationId, it
    // runs once per new conversation id.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(uiState.value.replyConversationId, InvitationReplyEffect(uiState, onReply, null) as suspend CoroutineScope.() -> Unit)

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("邀请详情") },
                navigationIcon = { TextButton(onClick = onNavigateBack) { Text("返回") } },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        bottomBar = {
            val state = uiState.value
            // The first commit's answer bar while an invitation is held: the reply, decline and accept, then its answer.
            if (state.invitation != null) {
                // The bar gets processResult and isProcessing together with the reply text and its
                // setter, and decline only opens the dialog.
                BottomActionBarContent(
                    state.processResult, state.isProcessing, replyText.value as String, { replyText.value = it },
                    InvitationDetailAction(viewModel, replyText, 0), { showDeclineDialog.value = true },
                    { viewModel.viewModelScope.launch { InvitationAcceptJob(viewModel)() } },
                )
            }
        },
    ) { padding ->
        InvitationDetailScaffoldContent(padding, uiState.value) { _, _ ->
            // Like decline, skipped while a request runs or once a result exists.
            if (!uiState.value.isProcessing && uiState.value.processResult == null) {
                // viewModelScope outlives this composition, so the accept request is not cancelled
                // if the screen leaves composition mid-request.
                viewModel.viewModelScope.launch { InvitationAcceptJob(viewModel)() }
            }
        }
    }

    // The flag is compared with true because its state is typed Any?.
    if (showDeclineDialog.value == true) {
        // Confirming hands the flag state to InvitationDetailAction with kind 1, the decline
        // action.
        AlertDialog(
            onDismissRequest = { showDeclineDialog.value = false },
            title = { Text("拒绝邀请") },
            text = { Text("确定要拒绝这个邀请吗？") },
            confirmButton = {
                Button(
                    onClick = InvitationDetailAction(viewModel, showDeclineDialog, 1),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error),
                ) { Text("拒绝") }
            },
            dismissButton = { TextButton(onClick = { showDeclineDialog.value = false }) { Text("取消") } },
        )
    }
}

/** The invitation itself: who invites, the note, the party's title, time and place (接受 is the answer bar's, BottomActionBarContent). */
@Suppress("UNUSED_PARAMETER")
@Composable
fun InvitationDetailContent(
    invitation: PendingInvitationInfo,
    onAccept: (PendingInvitationInfo, String) -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("${invitation.inviterName} 邀请你", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // Null fields produce no line, and a blank message is dropped as well, so "  " shows no 留言
        // line.
        invitation.partyTitle?.let { Text(it, style = MaterialTheme.typography.titleLarge) }
        invitation.partyTime?.let { Text("时间：$it") }
        invitation.partyLocation?.let { Text("地点：$it") }
        invitation.message?.takeIf { it.isNotBlank() }?.let { Text("留言：$it") }
    }
}
