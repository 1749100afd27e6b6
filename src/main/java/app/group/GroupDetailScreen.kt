package app.group

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.chat2.ContentWrapperLambda
import app.chat2.GroupDialogAction
import app.chat2.GroupDetailLazyContent
import app.coroutine.utils.GroupDialogs
import app.chat2.GroupDetailLoader2
import app.chat2.GroupSnackbarCollector
import app.chat2.GroupTopAppBarContent
import com.alderex.data.remote.model.GroupMemberResponse
import app.chat2.GroupDissolveJob
import app.chat2.GroupSubmitAction
import app.chat2.LeaveGroupCoroutine
import app.chat2.ProfileActionCallback
import app.chat2.removeMember
import app.theme.WhereDrunkColors.LocalThemeColors
import dialog.QuotaDialog
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.launch

/**
 * The group's details (the chat header's 聊天信息 in a group), written from GroupScreenContent's call: the first
 * commit's GroupDetailLazyContent under GroupTopAppBarContent (header with avatar, count against the cap and the
 * burn-after-reading kind; announcement; the owner's 发起酒局; pin and mute; 群酒局; 群成员（n） with 邀请成员; the
 * member grid; exit), loaded by GroupDetailLoader2. The owner changes the avatar, renames (the top bar's pencil),
 * edits the announcement and removes members (a member's badge); GroupDialogs' dialogs run GroupSubmitAction (rename,
 * announcement, invite with the VIP max_group_members check); the owner dissolves, the others leave
 * (GroupDissolveJob, LeaveGroupCoroutine), then [onDismissGroup] / [onLeaveGroup]. A member's tap goes to
 * [onMemberAction] (user id, nickname); 群酒局 to [onNoticeChange]; 查找聊天记录 to [onInviteClick].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupDetailScreen(
    groupId: Long,
    userId: Long,
    onBack: () -> Unit,
    onMemberClick: (Any?, Any?) -> Unit,
    onInviteClick: () -> Unit,
    onMemberAction: (Any?, Any?) -> Unit,
    onNameChange: (Any?) -> Unit,
    onNoticeChange: (Any?) -> Unit,
    onRemoveMember: (Any?) -> Unit,
    onLeaveGroup: () -> Unit,
    onDismissGroup: () -> Unit,
    viewModel: GroupViewModel,
) {
    val colors = LocalThemeColors.current
    val uiState = viewModel.uiStateFlow.collectAsState()
    val state = uiState.value
    val snackbar = remember { SnackbarHostState() }
    val dialog = remember { mutableStateOf("") }
    // The first commit's pieces raise these: the top bar's rename, the announcement's edit, the members' 邀请成员,
    // a member's remove badge.
    val editName = remember { mutableStateOf(false) }
    val editNotice = remember { mutableStateOf(false) }
    val inviting = remember { mutableStateOf(false) }
    val inviteShown = remember { mutableStateOf(false) }
    val removing = remember { mutableStateOf<GroupMemberResponse?>(null) }
    val busy: MutableState<Boolean> = remember { mutableStateOf(false) }
    val showDissolve = remember { mutableStateOf(false) }
    val showLeave = remember { mutableStateOf(false) }
    // The owner's avatar tap picks a picture, which ProfileActionCallback (mode 0) uploads as the group's avatar.
    val pickAvatar = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), ProfileActionCallback(viewModel, groupId, 0)::invoke)
    // The group's detail, then its conversation's pin and mute (GroupDetailLoader2).
    LaunchedEffect(groupId) { GroupDetailLoader2(groupId, viewModel, null).invoke(this, null) }
    LaunchedEffect(editName.value, editNotice.value, inviting.value) {
        // 邀请成员 opens the invite sheet through GroupDialogAction (the friends load, an earlier error cleared).
        if (inviting.value) GroupDialogAction(viewModel, inviteShown, 0)()
        if (editName.value || editNotice.value) dialog.value = if (editName.value) "name" else "notice"
        editName.value = false; editNotice.value = false; inviting.value = false
    }
    // The view model's events through the first commit's GroupSnackbarCollector: messages and errors as snackbars, the
    // VIP offer into the quota dialog's title, message and button, the real-name demand into its notice.
    val vipTitle = remember { mutableStateOf("") }
    val vipMessage = remember { mutableStateOf("") }
    val vipButton = remember { mutableStateOf("") }
    val showVip = remember { mutableStateOf(false) }
    val showRealName = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { GroupSnackbarCollector(viewModel, snackbar, vipTitle, vipMessage, vipButton, showVip, showRealName).run() }
    val detail = state.groupDetail
    val isOwner = detail != null && detail.ownerId == userId
    Scaffold(
        topBar = {
            if (detail != null) GroupTopAppBarContent(detail, onBack, isOwner, viewModel, editName)()
            else TopAppBar(
                title = { Text("群聊信息") },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { padding ->
        if (detail == null) {
            Text(state.detailError ?: "加载中...", Modifier.padding(padding).padding(16.dp), color = colors.textSecondary)
            return@Scaffold
        }
        // The first commit's list: header, announcement, the owner's party entry, pin and mute, the group's parties
        // ([onNoticeChange] gets the group's id), the member count with 邀请成员, the members, exit.
        LazyColumn(Modifier.fillMaxSize().padding(padding), content = GroupDetailLazyContent(
            isOwner, detail, isOwner, uiState, pickAvatar, { _, _ -> }, groupId, viewModel, editNotice,
            { id, _ -> onMemberClick(id, detail.name) }, { onInviteClick() }, { onNoticeChange(it) }, colors, inviting,
            detail.members, { onMemberAction(it.userId, it.nickname) }, removing, showDissolve, showLeave,
        ))
    }
    // The first commit's dialogs: the rename (EditGroupNameDialogContent), the announcement (kind 0) and the invite sheet.
    when (dialog.value) {
        "name", "notice" -> {
            val naming = dialog.value == "name"
            ContentWrapperLambda(
                if (naming) 1 else 0, if (naming) state.editGroupNameInput else state.announcementInput,
                { if (naming) viewModel.setGroupName(it) else viewModel.setInputText(it) },
                { GroupSubmitAction(viewModel, groupId, busy, if (naming) 0 else 1)(); dialog.value = "" },
                { dialog.value = "" },
            )
        }
    }
    if (inviteShown.value) GroupDialogs.showInviteMemberSheet(
        state.friends, state.selectedMemberIds, detail?.members.orEmpty().map { it.userId }.toSet(), state.isLoadingFriends,
        busy.value, viewModel::toggleMember, { GroupSubmitAction(viewModel, groupId, busy, 2)(); GroupDialogAction(viewModel, inviteShown, 1)() },
        GroupDialogAction(viewModel, inviteShown, 1),
    )
    if (showLeave.value || showDissolve.value) {
        val leaving = showLeave.value
        val close = { showLeave.value = false; showDissolve.value = false }
        AlertDialog(
            onDismissRequest = close,
            title = { Text(if (leaving) "退出群聊" else "解散群聊") },
            text = { Text(if (leaving) "确定退出该群聊吗？" else "解散后所有成员将被移出，确定解散吗？") },
            confirmButton = {
                TextButton(onClick = {
                    close()
                    viewModel.viewModelScope.launch {
                        if (leaving) LeaveGroupCoroutine(viewModel, groupId, onLeaveGroup) else GroupDissolveJob(viewModel, groupId, onDismissGroup).dissolve()
                    }
                }) { Text("确定") }
            },
            dismissButton = { TextButton(onClick = close) { Text("取消") } },
        )
    }
    if (showVip.value) QuotaDialog(vipTitle.value, vipMessage.value, vipButton.value, { showVip.value = false }, { showVip.value = false })
    if (showRealName.value) AlertDialog(
        onDismissRequest = { showRealName.value = false },
        title = { Text("提示") },
        text = { Text("请先完成实名认证") },
        confirmButton = { TextButton(onClick = { showRealName.value = false }) { Text("确定") } },
    )
    removing.value?.let { member ->
        val memberId = member.userId
        AlertDialog(
            onDismissRequest = { removing.value = null },
            title = { Text("移除成员") },
            text = { Text("确定将该成员移出群聊吗？") },
            confirmButton = {
                TextButton(onClick = {
                    removing.value = null
                    viewModel.removeMember(groupId, memberId)
                }) { Text("移除") }
            },
            dismissButton = { TextButton(onClick = { removing.value = null }) { Text("取消") } },
        )
    }
}
