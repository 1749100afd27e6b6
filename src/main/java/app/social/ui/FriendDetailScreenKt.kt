package app.social.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import com.alderex.R
import com.alderex.ui.social.FriendDetailViewModel
import app.dialog.ConfirmDialog
import app.theme.WhereDrunkColors.LocalThemeColors

/**
 * 好友详情页面
 *
 * @param userId                 目标用户 ID
 * @param onNavigateBack         返回回调
 * @param onNavigateToChat       跳转到聊天回调（会话 ID、用户 ID、昵称）
 * @param onOpenDialog           会话设置的查找聊天记录（用户 ID、昵称、备注）
 * @param onOpenTarget           非好友的加好友页（用户 ID、昵称、头像、性别）
 * @param onNavigateToUpgrade    确认对话框确认后的回调
 * @param onAlertConfirm         Alert 对话框确认后的回调，可为空
 * @param viewModel              好友详情 ViewModel
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FriendDetailScreen(
    userId: Long,
    onNavigateBack: () -> Unit = {},
    onNavigateToChat: (String, Long, String) -> Unit = { _, _, _ -> },
    onOpenDialog: (Long, String, String?) -> Unit = { _, _, _ -> },
    onOpenTarget: (Long, String, String?, Int) -> Unit = { _, _, _, _ -> },
    onNavigateToUpgrade: () -> Unit = {},
    onAlertConfirm: (() -> Unit)? = null,
    viewModel: FriendDetailViewModel = hiltViewModel(),
) {
    // Recomposes the screen whenever the view model publishes a new state.
    val uiState = viewModel.uiStateFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val colors = LocalThemeColors.current

    // Dialog flags and texts use remember, so they survive recomposition but reset when the
    // composable leaves composition.
    val showConfirmDialog = remember { mutableStateOf(false) } // 是否显示确认对话框
    val dialogTitle = remember { mutableStateOf("") } // 确认对话框标题
    val dialogMessage = remember { mutableStateOf("") } // 确认对话框内容
    // This default only shows until a ShowVipUpgrade event overwrites it.
    val confirmText = remember { mutableStateOf("去升级") } // 确认按钮文字
    val showAlertDialog = remember { mutableStateOf(false) } // 是否显示 Alert 对话框

    // 加载好友详情
    LaunchedEffect(userId) {
        // Keyed on userId, so the load runs again when the screen is reused for another user: the
        // homepage, then the level and the private chat's settings (FriendDetailAction mode 0).
        FriendDetailAction(viewModel, userId, 0)()
    }

    // 处理 ViewModel 发出的一次性事件
    LaunchedEffect(Unit) {
        // Keyed on Unit, so collection starts once when the screen enters composition and is not
        // restarted on recomposition. showSnackbar suspends until the snackbar goes away, so later
        // events wait behind it.
        viewModel.events.collect { event ->
            when (event) {
                is ShowVipUpgrade -> {
                    // Title, message and button text are set before the flag, so the first frame
                    // of the dialog already shows this event's text.
                    dialogTitle.value = event.title
                    dialogMessage.value = event.message.orEmpty()
                    confirmText.value = event.confirmText
                    showConfirmDialog.value = true
                }
                // Messages, the opened chat, leaving the page and the real-name alert (its flag).
                else -> UiEventCollector(event, onNavigateBack, snackbarHostState, onNavigateToChat, dialogTitle,
                    dialogMessage, confirmText, showAlertDialog, showConfirmDialog)
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.textPrimary)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.background),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background,
    ) { paddingValues ->
        // Loading, error or the user's page, and the dialogs the state asks for.
        FriendDetailScreenContent(onOpenTarget, viewModel, uiState, onOpenDialog, userId, colors)(paddingValues)
    }

    // 确认对话框
    if (showConfirmDialog.value) {
        // Confirm hides the dialog before navigating, so it is already closed when the user comes
        // back.
        ConfirmDialog(
            title = dialogTitle.value,
            message = dialogMessage.value,
            confirmText = confirmText.value,
            onConfirm = {
                showConfirmDialog.value = false
                onNavigateToUpgrade()
            },
            onDismiss = { showConfirmDialog.value = false },
        )
    }

    // Alert 对话框
    if (showAlertDialog.value) {
        // Only the OK button runs onAlertConfirm. Tapping outside and Cancel just close. With a
        // null callback, OK also just closes.
        AlertDialog(
            onDismissRequest = { showAlertDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showAlertDialog.value = false
                    onAlertConfirm?.invoke()
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showAlertDialog.value = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.friend_detail_alert_title)) },
            text = { Text(stringResource(R.string.friend_detail_alert_message)) },
        )
    }
}

/**
 * 好友详情内容区 (FriendDetailScreenContent's body once the homepage is loaded)
 */
@Composable
fun FriendDetailContent(
    uiState: FriendDetailUiState,
    onSendMessage: () -> Unit,
    onAddFriend: (Long) -> Unit,
    onBlock: () -> Unit,
    onDeleteFriend: () -> Unit,
    onReport: () -> Unit,
    onEditRemark: () -> Unit,
    onLevelClick: () -> Unit,
    onTogglePin: () -> Unit,
    onToggleMute: () -> Unit,
    onSearchChat: () -> Unit,
    onClearHistory: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalThemeColors.current

    // Draws nothing until userInfo is loaded, so the body stays empty during the first load.
    val userGroupInfo = uiState.userInfo ?: return

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 用户资料头部
        UserInfoSection(userGroupInfo, uiState.remark)

        // 操作按钮：已是好友时发消息，否则加好友
        if (!uiState.isSelfProfile) {
            // The action is chosen from userGroupInfo.isFriend. Friends open a chat, anyone else
            // gets the add-friend page for the loaded homepage.
            MessageActionSection(uiState.isGettingConversation, userGroupInfo.isFriend) {
                if (userGroupInfo.isFriend) onSendMessage() else onAddFriend(userGroupInfo.userId)
            }
        } else {
            SelfProfileHint()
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
        if (uiState.conversationId != null) {
            // The chat search, pin, mute and clear-history controls appear only once a private chat with this user is stored.
            ConversationSettingsSection(
                isMuted = uiState.isMuted,
                isPinned = uiState.isPinned,
                onToggleMute = onToggleMute,
                onTogglePin = onTogglePin,
                onClearHistory = onClearHistory,
                onChatSearchClick = onSearchChat,
            )
            Spacer(Modifier.height(8.dp))
        }

        // 好友管理区
        if (!uiState.isSelfProfile) {
            OtherActionsSection(userGroupInfo.isFriend, uiState.remark ?: "", onEditRemark, onBlock, onDeleteFriend, onReport)
        }

        Spacer(Modifier.height(32.dp))
    }
}
