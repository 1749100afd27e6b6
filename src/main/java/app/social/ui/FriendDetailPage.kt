package app.social.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.ConfirmDialog
import app.theme.WhereDrunkColors
import com.alderex.ui.social.FriendDetailViewModel

/**
 * The friend detail screen (friend_detail/{userId}), written from the parts it joins: the top bar
 * (FriendDetailTitle, FriendDetailBackIcon), the body FriendDetailScreenContent draws with its
 * dialogs, the load (FriendDetailAction mode 0) and the view model's one-time events
 * (UiEventCollector). The parameters follow NavGraphRoute's call: back, open a chat (conversation
 * id, user id, nickname), the chat search, the add-friend page for a user who is no friend, VIP and
 * real-name authentication. FriendDetailScreenKt.kt draws another view model's state and stays out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FriendDetailScreen(
    userId: Long,
    onNavigateBack: () -> Unit,
    onOpenChat: (String, Long, String) -> Unit,
    onOpenDialog: (Long, String, String?) -> Unit,
    onOpenTarget: (Long, String, String?, Int) -> Unit,
    onOpenVip: () -> Unit,
    onRealNameAuth: () -> Unit,
    viewModel: FriendDetailViewModel = hiltViewModel(),
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    val uiState = viewModel.uiStateFlow.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val realNameTitle = remember { mutableStateOf("") }
    val realNameMessage = remember { mutableStateOf("") }
    val realNameConfirmText = remember { mutableStateOf("") }
    val showRealNameDialog = remember { mutableStateOf(false) }
    val showVipUpgradeDialog = remember { mutableStateOf(false) }

    LaunchedEffect(userId) { FriendDetailAction(viewModel, userId, 0)() }
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            UiEventCollector(event, onNavigateBack, snackbarHostState, onOpenChat, realNameTitle, realNameMessage,
                realNameConfirmText, showRealNameDialog, showVipUpgradeDialog)
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { FriendDetailTitle(colors)() },
                navigationIcon = { IconButton(onNavigateBack) { FriendDetailBackIcon(colors) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = colors.background),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background,
    ) { padding ->
        FriendDetailScreenContent(onOpenTarget, viewModel, uiState, onOpenDialog, userId, colors)(padding)
    }

    if (showRealNameDialog.value) {
        ConfirmDialog(realNameTitle.value, realNameMessage.value, realNameConfirmText.value,
            { showRealNameDialog.value = false; onRealNameAuth() }, { showRealNameDialog.value = false })
    }
    if (showVipUpgradeDialog.value) {
        ConfirmDialog("密友上限", "升级VIP可添加更多密友", "去升级",
            { showVipUpgradeDialog.value = false; onOpenVip() }, { showVipUpgradeDialog.value = false })
    }
}

/**
 * The page's body once the user's homepage is loaded (FriendDetailScreenContent's call): profile,
 * the chat button (the add-friend page for a user who is no friend), the friend level, the private
 * chat's settings once a chat is stored, and the remark, block, report and delete actions.
 */
@Composable
fun FriendDetailContent(
    uiState: FriendDetailUiState,
    onChatClick: () -> Unit,
    onAddFriend: (Long) -> Unit,
    onBlock: () -> Unit,
    onDelete: () -> Unit,
    onReport: () -> Unit,
    onEditRemark: () -> Unit,
    onEditLevel: () -> Unit,
    onTogglePin: () -> Unit,
    onToggleMute: () -> Unit,
    onSearchChat: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val userInfo = uiState.userInfo ?: return
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        UserInfoSection(userInfo, uiState.remark)
        if (uiState.isSelfProfile) {
            SelfProfileHint()
            return@Column
        }
        MessageActionSection(uiState.isGettingConversation, userInfo.isFriend) {
            if (userInfo.isFriend) onChatClick() else onAddFriend(userInfo.userId)
        }
        uiState.levelInfo?.let {
            FriendLevelCard(it, userInfo.intimacyScore, onEditLevel)
            Spacer(Modifier.height(16.dp))
        }
        if (uiState.conversationId != null) {
            ConversationManagementSection(uiState.isPinned, uiState.isMuted, onTogglePin, onToggleMute, onSearchChat)
            Spacer(Modifier.height(16.dp))
        }
        OtherActionsSection(userInfo.isFriend, uiState.remark ?: "", onEditRemark, onBlock, onDelete, onReport)
        Spacer(Modifier.height(32.dp))
    }
}
