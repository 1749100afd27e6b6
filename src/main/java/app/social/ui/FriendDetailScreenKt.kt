package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.collectAsState
import com.alderex.R
import com.alderex.data.remote.model.UserHomepage
import com.alderex.ui.social.FriendDetailViewModel
import app.components.AppToast
import app.dialog.ConfirmDialog
import app.theme.LocalAppColors

/**
 * 好友详情页面
 *
 * @param userId                 目标用户 ID
 * @param onNavigateBack         返回回调
 * @param onNavigateToChat       跳转到聊天回调
 * @param onNavigateToEditRemark 跳转到修改备注回调
 * @param onNavigateToReport     跳转到举报回调
 * @param onNavigateToUpgrade    确认对话框确认后的回调
 * @param onAlertConfirm         Alert 对话框确认后的回调，可为空
 * @param viewModel              好友详情 ViewModel
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FriendDetailScreen(
    userId: Long,
    onNavigateBack: () -> Unit = {},
    onNavigateToChat: (String, String, String) -> Unit = { _, _, _ -> },
    onNavigateToEditRemark: (Long, String, String) -> Unit = { _, _, _ -> },
    onNavigateToReport: (Long, String, String, String) -> Unit = { _, _, _, _ -> },
    onNavigateToUpgrade: () -> Unit = {},
    onAlertConfirm: (() -> Unit)? = null,
    viewModel: FriendDetailViewModel = viewModel(),
) {
    // Recomposes the screen whenever the view model publishes a new state.
    val uiState by viewModel.uiState.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = LocalAppColors.current

    // Dialog flags and texts use remember, so they survive recomposition but reset when the
    // composable leaves composition.
    var showConfirmDialog by remember { mutableStateOf(false) } // 是否显示确认对话框
    var dialogTitle by remember { mutableStateOf("") } // 确认对话框标题
    var dialogMessage by remember { mutableStateOf("") } // 确认对话框内容
    // This default only shows until a ShowUpgradeDialog event overwrites it.
    var confirmText by remember { mutableStateOf("去升级") } // 确认按钮文字
    var showAlertDialog by remember { mutableStateOf(false) } // 是否显示 Alert 对话框

    // 加载好友详情
    LaunchedEffect(userId) {
        // Keyed on userId, so the load runs again, cancelling the previous one, when the screen is
        // reused for another user.
        viewModel.loadFriendDetail(userId)
    }

    // 处理 ViewModel 发出的一次性事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and is not
        // restarted on recomposition. showSnackbar suspends until the snackbar goes away, so later
        // events wait behind it.
        viewModel.events.collect { event ->
            when (event) {
                is FriendDetailEvent.ShowMessage -> snackbarHostState.showSnackbar(event.message)
                is FriendDetailEvent.OpenChat ->
                    onNavigateToChat(event.conversationId, event.peerName, event.peerAvatar)
                is FriendDetailEvent.ShowUpgradeDialog -> {
                    // Title, message and button text are set before the flag, so the first frame
                    // of the dialog already shows this event's text.
                    dialogTitle = event.title
                    dialogMessage = event.message
                    confirmText = event.confirmText
                    showConfirmDialog = true
                }
                is FriendDetailEvent.ShowAlert -> showAlertDialog = true
                is FriendDetailEvent.NavigateBack -> onNavigateBack()
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.background),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background,
    ) { paddingValues ->
        val homepage = uiState.userGroupInfo
        // Nickname and avatar fall back to empty strings while no homepage is loaded.
        FriendDetailContent(
            uiState = uiState,
            onSendMessage = { viewModel.openChat(userId) },
            onAddFriend = { target -> viewModel.sendFriendRequest(target) },
            onLevelClick = { viewModel.onLevelCardClick() },
            onToggleMute = { viewModel.toggleMute() },
            onTogglePin = { viewModel.togglePin() },
            onEditRemark = {
                onNavigateToEditRemark(userId, uiState.remarkName, homepage?.nickname ?: "")
            },
            onBlock = { viewModel.toggleBlock() },
            onDeleteFriend = { viewModel.deleteFriend() },
            onReport = {
                onNavigateToReport(userId, homepage?.nickname ?: "", homepage?.avatar ?: "", uiState.remarkName)
            },
            onClearHistory = { viewModel.clearHistory() },
            modifier = Modifier.padding(paddingValues),
        )
    }

    // 确认对话框
    if (showConfirmDialog) {
        // Confirm hides the dialog before navigating, so it is already closed when the user comes
        // back.
        ConfirmDialog(
            title = dialogTitle,
            message = dialogMessage,
            confirmText = confirmText,
            onConfirm = {
                showConfirmDialog = false
                onNavigateToUpgrade()
            },
            onDismiss = { showConfirmDialog = false },
        )
    }

    // Alert 对话框
    if (showAlertDialog) {
        // Only the OK button runs onAlertConfirm. Tapping outside and Cancel just close. With a
        // null callback, OK also just closes.
        AlertDialog(
            onDismissRequest = { showAlertDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showAlertDialog = false
                    onAlertConfirm?.invoke()
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showAlertDialog = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.friend_detail_alert_title)) },
            text = { Text(stringResource(R.string.friend_detail_alert_message)) },
        )
    }
}

/**
 * 好友详情内容区
 */
@Composable
fun FriendDetailContent(
    uiState: FriendDetailUiState,
    onSendMessage: () -> Unit,
    onAddFriend: (UserHomepage) -> Unit,
    onLevelClick: () -> Unit,
    onToggleMute: () -> Unit,
    onTogglePin: () -> Unit,
    onEditRemark: () -> Unit,
    onBlock: () -> Unit,
    onDeleteFriend: () -> Unit,
    onReport: () -> Unit,
    onClearHistory: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current

    // Draws nothing until userGroupInfo is loaded, so the body stays empty during the first load.
    val userGroupInfo = uiState.userGroupInfo ?: return

    // The toast state lives here, so the header can raise a toast without reaching the parent
    // screen.
    var showToastMsg by remember { mutableStateOf(false) }
    var toastMessage by remember { mutableStateOf("") }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 用户资料头部
        FriendProfileHeader(
            homepage = userGroupInfo,
            remark = uiState.remarkName,
            onShowToast = { message ->
                toastMessage = message
                showToastMsg = true
            },
        )

        // 操作按钮：已是好友时发消息，否则加好友
        if (!uiState.isFriend) {
            // The action is chosen from userGroupInfo.isFriend. Friends open a chat, anyone else
            // gets a friend request for the loaded homepage.
            FriendActionButton(
                isLoading = uiState.isRequesting,
                isFriend = userGroupInfo.isFriend,
                onClick = {
                    if (userGroupInfo.isFriend) onSendMessage() else onAddFriend(userGroupInfo)
                },
            )
        } else {
            SelfProfileNotice()
        }
        Spacer(Modifier.height(8.dp))

        // 好友等级卡片（仅好友显示）
        if (userGroupInfo.isFriend) {
            val levelInfo = uiState.levelInfo
            // The level card needs both the friend flag and non-null levelInfo. Otherwise neither
            // the card nor its spacer is drawn.
            if (levelInfo != null) {
                FriendLevelCard(levelInfo, userGroupInfo.intimacyScore, onLevelClick)
                Spacer(Modifier.height(8.dp))
            }
        }

        // 会话设置区
        if (uiState.remark != null) {
            // Mute, pin and clear-history controls appear only when uiState.remark is non-null.
            ConversationSettingsSection(
                isMuted = uiState.isMuted,
                isPinned = uiState.isPinned,
                onToggleMute = onToggleMute,
                onTogglePin = onTogglePin,
                onClearHistory = onClearHistory,
            )
            Spacer(Modifier.height(8.dp))
        }

        // 好友管理区
        if (!uiState.isFriend) {
            FriendManageSection(
                isFriend = userGroupInfo.isFriend,
                remark = uiState.remarkName,
                onEditRemark = onEditRemark,
                onDeleteFriend = onDeleteFriend,
                onBlock = onBlock,
                onReport = onReport,
            )
        }

        Spacer(Modifier.height(32.dp))
    }

    // Toast
    if (showToastMsg && toastMessage.length > 0) {
        // An empty message never shows a toast. Dismissing clears the flag but keeps the text
        // until the next message replaces it.
        AppToast(toastMessage, null, null, onDismiss = { showToastMsg = false })
    }
}
