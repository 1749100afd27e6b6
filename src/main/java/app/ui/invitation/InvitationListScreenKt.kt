/*
 * Draws the drinking-invitation list screen: a scaffold with a back-arrow top bar and a snackbar
 * host around content fed by InvitationListViewModel. The screen collects the view model's state
 * for the content and its one-shot events, which either navigate to a temporary chat or appear as
 * snackbars. InvitationCard draws one invitation and picks its footer from the status and from
 * whether the user sent it. It reports accept, reject and reply only through callbacks and does
 * not reference the view model. StatusBadge turns the numeric status into a colored label in the
 * card header.
 */
package app.ui.invitation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.WhereDrunkColors.LocalThemeColors
import app.theme.TinySpacing
import com.alderex.data.remote.model.DrinkingInvitationInfo
import com.alderex.ui.invitation.InvitationListViewModel

/**
 * Connects the view model to the screen. State is collected for the content, and the events flow
 * is collected once per entry into composition: NavigateToTemporaryChat goes to
 * onNavigateToMessageSession, and both ShowMessage and ShowError go to the same snackbar host.
 * onNavigateToMessageSession defaults to a no-op, so without it a temporary-chat event is dropped.
 */
@Composable
fun InvitationListScreen(
    onNavigateBack: () -> Unit,
    onNavigateToCreateParty: (Long) -> Unit,
    onNavigateToMessageSession: (String, Long, String) -> Unit = { _, _, _ -> },
    viewModel: InvitationListViewModel = viewModel(),
) {
    // The content reads the state's value, so any state change recomposes the list.
    val uiState = viewModel.uiState.collectAsState()
    // Remembered so the event collector and SnackbarHost share one host across recompositions; a
    // new host on each pass would lose a snackbar that is showing.
    val snackbarHostState = androidx.compose.runtime.remember { SnackbarHostState() }

    // Keyed on Unit, the collection starts when the screen enters composition and is cancelled
    // when it leaves. showSnackbar suspends until the snackbar is dismissed or times out, so
    // events are handled one at a time and a second message waits for the first.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is NavigateToTemporaryChat ->
                    onNavigateToMessageSession(event.conversationId, event.targetUserId, event.targetNickname)
                is ShowMessage -> snackbarHostState.showSnackbar(event.message)
                is ShowError -> snackbarHostState.showSnackbar(event.message)
            }
        }
    }

    // The innerPadding from Scaffold is passed to the content so the list starts below the top
    // bar.
    Scaffold(
        topBar = { InvitationListTopBar(onNavigateBack) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        InvitationListContent(uiState, viewModel)(innerPadding)
    }
}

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
 * Draws one invitation card. The footer depends on status and isInviter. For status 0 the inviter
 * sees a waiting note, and the receiver sees either 处理中 while isProcessing or the reject and
 * accept buttons. For status 1 with a blank replyMessage the receiver gets a reply field. Every
 * other case shows one line of text: 已过期 for 3, 已拒绝 for any other status except 1, and for 1
 * either 等待对方回复… or 已回复 depending on replyMessage. Rejecting goes through a confirmation dialog
 * before onReject runs.
 */
@Composable
internal fun InvitationCard(
    invitation: DrinkingInvitationInfo,
    isInviter: Boolean,
    isProcessing: Boolean,
    onAccept: () -> Unit,
    onCreateParty: () -> Unit,
    onReject: (String) -> Unit,
    onReply: (String) -> Unit,
) {
    val colorScheme = MaterialTheme.colorScheme
    // MaterialTheme covers the standard color roles, and LocalThemeColors supplies the app's own
    // colors, such as statusError and gradientEnd used below.
    val themeColors = LocalThemeColors.current
    // Plain remember, so the dialog's open flag is not restored after activity recreation, while
    // the reason text below is.
    var showRejectDialog by androidx.compose.runtime.remember {
        androidx.compose.runtime.mutableStateOf(false)
    }
    // Keyed by invitation.id, so the typed reason survives recreation and starts empty again when
    // this card shows a different invitation. It is not cleared after a rejection is confirmed.
    var rejectText by androidx.compose.runtime.saveable.rememberSaveable(invitation.id) {
        androidx.compose.runtime.mutableStateOf("")
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny),
        shape = RoundedCornerShape(12.dp),
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            // 今日提醒（仅邀请者接受后显示）
            if (isInviter && invitation.status == 1) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(colorScheme.error.copy(alpha = 0.08f))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "\uD83D\uDC4B 今日一起喝，注意健康 🍻",
                        fontSize = 12.sp,
                        color = themeColors.statusError,
                        fontWeight = FontWeight.Medium,
                    )
                }
                // This spacer is inside the if, so the gap exists only when the banner does.
                Spacer(modifier = Modifier.height(10.dp))
            }

            // 头部：发起方 + 标签 + 状态
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 头像位置使用 emoji 喝酒图标
                Text(
                    text = "\uD83C\uDF7A",
                    fontSize = 22.sp,
                )
                Spacer(modifier = Modifier.width(10.dp))

                // 方向标签
                val directionLabel = if (!isInviter) "收到" else "发出"
                // A received invitation gets a primary tint; one the user sent gets an error tint.
                Surface(
                    color = if (!isInviter) colorScheme.primary.copy(alpha = 0.12f) else colorScheme.error.copy(alpha = 0.12f),
                    contentColor = if (!isInviter) colorScheme.primary else colorScheme.error,
                    shape = RoundedCornerShape(4.dp),
                ) {
                    Text(
                        text = directionLabel,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }

                // The weighted spacer takes the leftover width and pushes the status badge to the
                // right edge of the header row.
                Spacer(modifier = Modifier.weight(1f))

                // 状态徽章
                StatusBadge(status = invitation.status)
            }

            // 地点 + 时间
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "\uD83D\uDCCD ${invitation.location}",
                    fontSize = 13.sp,
                    color = colorScheme.onSurfaceVariant,
                )
                if (invitation.expireAt != null && invitation.status == 0) {
                    // Keyed on expireAt, so the text is computed once from the clock at that
                    // moment. It stays the same across recompositions until expireAt changes or
                    // the card re-enters composition. Example: 125,400 ms left gives totalSec 125,
                    // min 2 and sec 5, shown as 2:05. Minutes are not wrapped, so two hours shows
                    // as 120:00.
                    val remaining = remember(invitation.expireAt) {
                        val diffMs = try {
                            // LocalDateTime.parse takes the ISO local date-time form with a T
                            // separator and no zone or offset; any other form throws and lands in
                            // the catch.
                            val expireTime = java.time.LocalDateTime.parse(invitation.expireAt)
                            java.time.Duration.between(java.time.LocalDateTime.now(), expireTime).toMillis()
                        } catch (e: Exception) { 5 * 60 * 1000L }
                        // A past expiry gives a negative difference, which is clamped to 0 so the
                        // text shows 0:00 instead of negative minutes.
                        val totalSec = (diffMs.coerceAtLeast(0L) / 1000).toInt()
                        val min = totalSec / 60
                        val sec = totalSec % 60
                        "$min:${sec.toString().padStart(2, '0')}"
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = "⏱ 剩 $remaining",
                        fontSize = 13.sp,
                        color = colorScheme.error,
                    )
                }
            }

            // 底部操作区
            if (invitation.status == 0) {
                Column {
                    // isProcessing only matters for the receiver; the inviter sees the waiting
                    // note even while a request for this id is in flight.
                    if (isInviter) {
                        // 发出的邀请,等待中
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp))
                                .background(colorScheme.surfaceVariant)
                                .padding(8.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = "等待对方回复…",
                                fontSize = 13.sp,
                                color = colorScheme.onSurfaceVariant,
                            )
                        }
                    } else {
                        // 收到的邀请,接受/拒绝
                        if (isProcessing) {
                            // While processing, this box replaces both buttons, so accept and
                            // reject cannot be tapped again until the caller clears isProcessing.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(colorScheme.surfaceVariant)
                                    .padding(8.dp),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = "处理中…",
                                    fontSize = 13.sp,
                                    color = colorScheme.onSurfaceVariant,
                                )
                            }
                        } else {
                            // Two equal-weight boxes split the row around a 12dp gap. Each uses
                            // clickable with indication null, so taps show no ripple. Because
                            // clickable comes after padding, the tap target is the area inside the
                            // 8dp padding. Reject only opens the dialog, while accept calls
                            // onAccept directly.
                            Row {
                                // 拒绝（第一列）
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(colorScheme.error.copy(alpha = 0.1f))
                                        .padding(8.dp)
                                        .clickable(
                                            indication = null,
                                            interactionSource = androidx.compose.runtime.remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                                            onClick = { showRejectDialog = true },
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        text = "拒绝",
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Medium,
                                        color = colorScheme.error,
                                    )
                                }
                                Spacer(modifier = Modifier.width(12.dp))
                                // 接受（第二列）
                                Box(
                                    modifier = Modifier
                                        .weight(1f)
                                        .clip(RoundedCornerShape(8.dp))
                                        .background(themeColors.gradientEnd)
                                        .padding(8.dp)
                                        .clickable(
                                            indication = null,
                                            interactionSource = androidx.compose.runtime.remember { androidx.compose.foundation.interaction.MutableInteractionSource() },
                                            onClick = onAccept,
                                        ),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Text(
                                        text = "接受",
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Bold,
                                        color = Color.White,
                                    )
                                }
                            }
                        }
                    }
                }
            } else if (invitation.status == 1 && invitation.replyMessage.isNullOrBlank() && !isInviter) {
                // Accepted and not yet replied: the receiver's reply opens the temporary chat.
                var replyText by androidx.compose.runtime.saveable.rememberSaveable(invitation.id) {
                    // Shown only to the receiver of an accepted invitation whose replyMessage is
                    // still blank. Like the reject reason, the text is keyed by invitation.id.
                    // Input is cut to 200 characters, so a longer paste keeps only its first 200.
                    androidx.compose.runtime.mutableStateOf("")
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = replyText,
                        onValueChange = { replyText = it.take(200) },
                        placeholder = { Text("回复对方", fontSize = 13.sp) },
                        modifier = Modifier.weight(1f),
                        singleLine = true,
                    )
                    // Disabled while the text is blank. The text is sent as typed and the field is
                    // not cleared here; this row goes away only when the invitation's replyMessage
                    // becomes non-blank.
                    TextButton(onClick = { onReply(replyText) }, enabled = replyText.isNotBlank()) {
                        Text("回复")
                    }
                }
            } else {
                // 已处理(接受/拒绝/过期)；an accepted one is 已回复 once its reply is sent.
                Text(
                    text = if (invitation.status == 3) "已过期" else if (invitation.status != 1) "已拒绝" else if (invitation.replyMessage.isNullOrBlank()) "等待对方回复…" else "已回复",
                    fontSize = 12.sp,
                    color = colorScheme.onSurfaceVariant,
                )
            }
        }
    }

    // 拒绝确认弹窗
    if (showRejectDialog) {
        // Remembered so AlertDialog gets the same lambda on each recomposition while the dialog is
        // open. Dismissing by tapping outside or pressing back keeps rejectText, so reopening the
        // dialog shows the earlier reason.
        val dismissDialog = androidx.compose.runtime.remember {
            { showRejectDialog = false }
        }
        // Confirm closes the dialog and then calls onReject with rejectText, which is an empty
        // string when no reason was typed. Cancel only closes the dialog.
        AlertDialog(
            onDismissRequest = dismissDialog,
            title = { Text("确定拒绝该约酒邀请吗？") },
            text = {
                OutlinedTextField(
                    value = rejectText,
                    onValueChange = { rejectText = it.take(200) },
                    placeholder = { Text("拒绝原因（选填）", fontSize = 13.sp) },
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 3,
                    singleLine = false,
                )
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        showRejectDialog = false
                        onReject(rejectText)
                    },
                ) {
                    Text("拒绝")
                }
            },
            dismissButton = {
                TextButton(onClick = { showRejectDialog = false }) {
                    Text("再想想")
                }
            },
        )
    }
}

/**
 * Maps the numeric status to a label and a color: 0 is pending in primary, 1 is accepted in
 * statusSuccess, and 2 (rejected) and 3 (expired) both use textSecondary. Any other value falls
 * back to the pending look.
 */
@Composable
private fun StatusBadge(status: Int) {
    val (label, color) = when (status) {
        0 -> "待处理" to MaterialTheme.colorScheme.primary
        1 -> "已接受" to LocalThemeColors.current.statusSuccess
        2 -> "已拒绝" to LocalThemeColors.current.textSecondary
        3 -> "已过期" to LocalThemeColors.current.textSecondary
        else -> "待处理" to MaterialTheme.colorScheme.primary
    }

    // The pill background is the label color at 12% alpha behind text in the full color, so each
    // status keeps one hue.
    Surface(
        color = color.copy(alpha = 0.12f),
        shape = RoundedCornerShape(12.dp),
    ) {
        Text(
            text = label,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            color = color,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 3.dp),
        )
    }
}
