/*
 * Builds the party detail screen in Compose: PartyDetailScreen collects the view model's detail
 * and form flows and hosts a Scaffold whose body is PartyDetailScreenContent, with the exit,
 * cancel and invite dialogs and the invite-friend sheet layered on top. Dialog visibility lives in
 * remembered MutableState flags, and some of those flags are handed to the content and the action
 * handlers, so a dialog can be opened or closed away from this function. PartyDetailContent stacks
 * the detail cards in a scrolling column, and QuickPartyBackIcon draws the back arrow.
 */
package app.party.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import com.alderex.R
import com.alderex.data.remote.model.PartyDetailInfo
import com.alderex.ui.party.PartyDetailViewModel

@Composable
fun PartyDetailScreen(
    onNavigateBack: () -> Unit,
    onMessage: (Long, String) -> Unit = { _, _ -> },
    onShare: () -> Unit = {},
    partyId: Long = 0,
    onFinished: () -> Unit = {},
    onConfirm: (() -> Unit)? = null,
    onMemberClick: (Int) -> Unit = {},
    onSeatClick: (Int) -> Unit = {},
    viewModel: PartyDetailViewModel = viewModel()
) {
    // Kept as a State rather than unwrapped with `by`, because PartyDetailScreenContent takes the
    // State object itself.
    val detailState = viewModel.detailStateFlow.collectAsState()
    val formState by viewModel.formStateFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }

    // showCancelDialog and showInviteSheet are local to this composable; unlike the flags below,
    // they are not shared with any other function.
    var showCancelDialog by remember { mutableStateOf(false) }
    var showInviteSheet by remember { mutableStateOf(false) }
    val exitDialogState = remember { mutableStateOf(false) }
    // Delegating to exitDialogState means that writes such as `showExitDialog = false` change the
    // same object given to the collector, the content and ActionClickHandler, so any of them can
    // open or close the exit dialog.
    var showExitDialog by exitDialogState
    // Shared with the content as showEditSheet and with ActionClickHandler; the cancel dialog
    // below opens when either this or showCancelDialog is true.
    val cancelDialogState = remember { mutableStateOf(false) }

    LaunchedEffect(partyId) {
        // Keyed on partyId, so a new id cancels the running job and starts a fresh one in the
        // effect's coroutine scope; recompositions with the same id leave it running.
        PartyCountdownJob(partyId, viewModel, onFinished, null).invoke(this, null)
    }

    // 消息 & 导航事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it starts once when the screen enters composition and is cancelled
        // only when the screen leaves.
        PartyDetailCollector(viewModel, snackbarHostState, onNavigateBack, onMessage as (Any?, Any?) -> Unit, exitDialogState)
    }

    // Exit dialog
    if (showExitDialog) {
        // Dismissing the dialog or pressing its dismiss button only clears the flag; when the
        // caller passes no onConfirm, the confirm button falls back to ActionClickHandler with
        // code 1.
        AlertDialog(
            onDismissRequest = { showExitDialog = false },
            confirmButton = {
                ExitDialogConfirmButton(onConfirm = onConfirm ?: ActionClickHandler(1, viewModel, exitDialogState), onClose = { showExitDialog = false })
            },
            dismissButton = {
                DialogDismissButton(onClick = { showExitDialog = false })
            },
            title = { ExitDialogTitle() },
            text = { ExitDialogText() }
        )
    }

    // Colors
    val pdColors2 = WhereDrunkColors.LocalThemeColors.current
    // The gradient runs from the theme's primary to primaryVariant; `Color(x.value)` rebuilds each
    // Color from its packed value.
    val gradBrush = Brush.linearGradient(listOf(
        Color(pdColors2.primary.value),
        Color(pdColors2.primaryVariant.value)
    ))

    // Main scaffold
    Scaffold(
        topBar = { PartyDetailTopBar(gradBrush, pdColors2, onNavigateBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = pdColors2.background
    ) { paddingValues ->
        PartyDetailScreenContent(
            uiState = detailState,
            colors = pdColors2,
            backgroundBrush = gradBrush,
            onNavigateBack = onNavigateBack,
            viewModel = viewModel,
            showDeclineDialog = exitDialogState,
            showEditSheet = cancelDialogState,
            onAccept = { onMemberClick(it.toInt()) },
            onDecline = { userId -> viewModel.viewModelScope.launch { InvitationReminderAction(viewModel, viewModel.partyId, userId) } },
            paddingValues = paddingValues
        )
    }

    // Cancel party dialog
    if (showCancelDialog || cancelDialogState.value) {
        // Dismissing clears both flags, so the dialog closes whichever one opened it; confirming
        // clears the local flag and then runs ActionClickHandler with code 0 on cancelDialogState.
        CancelPartyDialog(
            onDismiss = { showCancelDialog = false; cancelDialogState.value = false },
            onConfirm = {
                showCancelDialog = false
                ActionClickHandler(0, viewModel, cancelDialogState)()
            }
        )
    }

    // Shown only while the local flag is true; both of its buttons close it through onClose or
    // onClick.
    if (showInviteSheet) {
        AlertDialog(
            onDismissRequest = { showInviteSheet = false },
            confirmButton = {
                InviteDialogConfirmButton(viewModel, pdColors2, onClose = { showInviteSheet = false })
            },
            dismissButton = {
                DialogDismissButton(onClick = { showInviteSheet = false })
            },
            title = { InviteDialogTitle(pdColors2) },
            text = { InviteDialogText() }
        )
    }

    // Invite friend sheet
    if (formState.isSheetVisible) {
        // Visibility comes from the view model's form state, so dismissing goes through clearForm
        // instead of a local flag; invite and send both use action code 10.
        InviteFriendSheet(
            state = formState,
            onSearch = PartyDetailActions2(viewModel, 0),
            onToggleSelect = PartyDetailActions2(viewModel, 1),
            onInviteSelected = PartyDetailAction(viewModel, 10),
            onSendClick = PartyDetailAction(viewModel, 10),
            onDismiss = { viewModel.clearForm() }
        )
    }
}

/**
 * The detail's cards and buttons; PartyDetailScreenContent hands the callbacks by position:
 * join, leave, start, end and cancel, invite, accept and reject an invitation, back, group chat,
 * location update, a member's page, nudging an invitee, and the two WeChat shares.
 */
@Composable
fun PartyDetailContent(
    info: PartyDetailInfo,
    detailState: PartyDetailUiState,
    colors: AppThemeColors,
    gradBrush: Brush,
    onJoin: () -> Unit,
    onLeave: () -> Unit,
    onStart: () -> Unit,
    onEnd: () -> Unit,
    onCancel: () -> Unit,
    onInvite: () -> Unit,
    onAccept: () -> Unit,
    onReject: () -> Unit,
    onBack: () -> Unit,
    onGroupChat: (Long, String) -> Unit,
    onUpdateLocation: () -> Unit = {},
    onMemberClick: (Long) -> Unit = {},
    onNudgeInvitee: (Long) -> Unit = {},
    onShareFriend: () -> Unit = {},
    onShareTimeline: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Status codes 0 to 3 each map to a fixed label, and any other value, negative ones included,
    // gets the fallback label.
    val statusLabel = when (detailState.status) {
        0 -> "招募中"
        1 -> "进行中"
        2 -> "已结束"
        3 -> "已取消"
        else -> "未知"
    }

    // The column scrolls as a whole, so cards that grow taller, such as a long participant list,
    // push the buttons down instead of clipping them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Cards are drawn in a fixed order: header, time, location, the optional merchant card,
        // participants, the group chat button and then the action buttons.
        inviteHeaderCard(info, statusLabel, detailState.isOwner, colors, gradBrush)
        timeCard(info.scheduledTime, colors, gradBrush)
        // The second argument is passed as null; the location card also gets the update flag and
        // the status, so it can react to an update in progress.
        locationCard(info.locationName, null, info.latitude, info.longitude, detailState.isUpdatingLocation, detailState.status, onUpdateLocation, colors, gradBrush)
        // 商家信息（有商家时显示）
        info.merchant?.let { merchant ->
            with(MerchantInfoCard(merchant, colors)) { Render() }
        }
        // Remembered with onMemberClick as the key, so the same lambda instance is reused across
        // recompositions until the callback changes, which lets Compose skip the card when nothing
        // else changes.
        val onParticipantClick = remember(onMemberClick) { { userId: Long -> onMemberClick(userId) } }
        // The one click lambda fills both member-click slots, and the nudge lambda pulls userId
        // from the invitee it is given before calling onNudgeInvitee.
        ParticipantsCard(info.participants, info.maxParticipants, detailState.currentUserId, detailState.sentFriendRequestIds as Set<Long>, detailState.isOwner, info.pendingInvitees, info.id, { onNudgeInvitee(it.userId) }, onParticipantClick, onParticipantClick, detailState.nudgedInviteeIds as Set<Long>, colors, gradBrush)
        // The group chat button appears only when the party has a groupId.
        info.groupId?.let { gid ->
            GroupChatButton(gid, info.title, onGroupChat, gradBrush)
        }
        InviteActionButtons(
            detailState,
            info.title,
            onJoin, onLeave, onStart, onEnd, onCancel, onInvite, onAccept, onReject,
            onShareFriend, onShareTimeline, colors, gradBrush
        )
        // Bottom spacing
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun QuickPartyBackIcon(colors: AppThemeColors) {
    // AutoMirrored flips the arrow in right-to-left layouts; the textOnPrimary tint keeps it
    // readable on the primary-colored bar, and the string resource supplies the accessibility
    // label.
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back),
        tint = colors.textOnPrimary
    )
}
