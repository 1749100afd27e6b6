package app.group

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.chat.GroupRepositoryImpl
import app.chat.RemoveMemberJob
import app.chat2.GroupDetailExitItem
import app.chat2.GroupDissolveJob
import app.chat2.GroupPartyListSection
import app.chat2.GroupSubmitAction
import app.chat2.LeaveGroupCoroutine
import app.chat2.NeedRealNameAuth
import app.chat2.ProfileActionCallback
import app.chat2.ShowError2
import app.chat2.ShowMessage
import app.chat2.removeMember
import app.chat2.ShowVipUpgrade
import app.chat2.loadFriends
import app.theme.WhereDrunkColors.LocalThemeColors
import app.ui.components.AvatarImage
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.launch

/**
 * The group's details (the chat header's 聊天信息 in a group): name, members and their count against the
 * cap, the burn-after-reading kind, the announcement; the owner changes the avatar, renames, edits the announcement and
 * removes members; members invite friends (GroupSubmitAction: rename, announcement, invite with the VIP
 * max_group_members check); the owner dissolves, the others leave (GroupDissolveJob, LeaveGroupCoroutine),
 * then [onDismissGroup] / [onLeaveGroup]. A member's tap goes to [onMemberAction] (user id, nickname); 群酒局 to [onNoticeChange].
 * The other callbacks of GroupScreenContent are not used by these jobs.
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
    val state = viewModel.uiStateFlow.collectAsState().value
    val snackbar = remember { SnackbarHostState() }
    val dialog = remember { mutableStateOf("") }
    val removing = remember { mutableStateOf(0L) }
    val busy: MutableState<Boolean> = remember { mutableStateOf(false) }
    val showDissolve = remember { mutableStateOf(false) }
    val showLeave = remember { mutableStateOf(false) }
    // The owner's avatar tap picks a picture, which ProfileActionCallback (mode 0) uploads as the group's avatar.
    val pickAvatar = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), ProfileActionCallback(viewModel, groupId, 0)::invoke)
    LaunchedEffect(groupId) { viewModel.loadGroup(groupId) }
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is ShowMessage -> snackbar.showSnackbar(event.message)
                is ShowError2 -> snackbar.showSnackbar(event.message)
                is ShowVipUpgrade -> snackbar.showSnackbar(event.title + "：" + event.message)
                is NeedRealNameAuth -> snackbar.showSnackbar("请先完成实名认证")
            }
        }
    }
    val detail = state.groupDetail
    val isOwner = detail != null && detail.ownerId == userId
    Scaffold(
        topBar = {
            TopAppBar(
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
        LazyColumn(Modifier.fillMaxSize().padding(padding)) {
            item {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        AvatarImage(detail.avatarUrl, 56.dp, Modifier.clickable(isOwner) { pickAvatar.launch("image/*") }.semantics { contentDescription = "群头像" }.padding(end = 12.dp))
                        Text(detail.name, fontSize = 18.sp, color = colors.textPrimary, modifier = Modifier.weight(1f))
                        if (isOwner) TextButton(onClick = { viewModel.setGroupName(detail.name); dialog.value = "name" }) { Text("修改群名称") }
                    }
                    Text("${detail.memberCount}人 · 上限${detail.maxMembers}人", color = colors.textSecondary, fontSize = 13.sp)
                    if (detail.isBurnGroup) Text("阅后即焚群：消息阅读后自动销毁", color = colors.statusError, fontSize = 13.sp)
                }
            }
            item {
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("群公告", color = colors.textPrimary, modifier = Modifier.weight(1f))
                        if (isOwner) TextButton(onClick = { viewModel.setInputText(detail.announcement ?: ""); dialog.value = "notice" }) { Text("编辑") }
                    }
                    Text(detail.announcement ?: "暂无公告", color = colors.textSecondary)
                }
            }
            item {
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("群成员", color = colors.textPrimary, modifier = Modifier.weight(1f))
                    TextButton(onClick = { viewModel.loadFriends(); dialog.value = "invite" }) { Text("邀请好友") }
                }
            }
            items(detail.members, key = { it.userId }) { member ->
                Row(
                    Modifier.fillMaxWidth().clickable { onMemberAction(member.userId, member.nickname) }.padding(horizontal = 16.dp, vertical = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(member.nickname, color = colors.textPrimary, modifier = Modifier.weight(1f))
                    Text(member.roleDisplayName, color = colors.textSecondary, fontSize = 12.sp)
                    if (isOwner && member.userId != userId) TextButton(onClick = { removing.value = member.userId }) { Text("移除") }
                }
            }
            item { GroupDetailExitItem(isOwner, colors, showDissolve, showLeave) }
            // The group's parties (GroupDetailLazyContent's GroupItemContent), last: [onNoticeChange] gets the group's id.
            item { GroupPartyListSection { onNoticeChange(groupId) } }
        }
    }
    when (dialog.value) {
        "name", "notice" -> {
            val naming = dialog.value == "name"
            AlertDialog(
                onDismissRequest = { dialog.value = "" },
                title = { Text(if (naming) "修改群名称" else "编辑群公告") },
                text = {
                    OutlinedTextField(
                        value = if (naming) state.editGroupNameInput else state.announcementInput,
                        onValueChange = { if (naming) viewModel.setGroupName(it) else viewModel.setInputText(it) },
                    )
                },
                confirmButton = { TextButton(onClick = { GroupSubmitAction(viewModel, groupId, busy, if (naming) 0 else 1)(); dialog.value = "" }) { Text("保存") } },
                dismissButton = { TextButton(onClick = { dialog.value = "" }) { Text("取消") } },
            )
        }
        "invite" -> AlertDialog(
            onDismissRequest = { dialog.value = "" },
            title = { Text("邀请好友") },
            text = {
                Column {
                    state.friends.filter { friend -> detail?.members?.none { it.userId == friend.userId } != false }.forEach { friend ->
                        Row(Modifier.clickable { viewModel.toggleMember(friend.userId) }, verticalAlignment = Alignment.CenterVertically) {
                            Checkbox(friend.userId in state.selectedMemberIds, { viewModel.toggleMember(friend.userId) })
                            Text(friend.nickname)
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { GroupSubmitAction(viewModel, groupId, busy, 2)(); dialog.value = "" }) { Text("邀请") } },
            dismissButton = { TextButton(onClick = { dialog.value = "" }) { Text("取消") } },
        )
    }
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
    if (removing.value != 0L) {
        val memberId = removing.value
        AlertDialog(
            onDismissRequest = { removing.value = 0L },
            title = { Text("移除成员") },
            text = { Text("确定将该成员移出群聊吗？") },
            confirmButton = {
                TextButton(onClick = {
                    removing.value = 0L
                    viewModel.removeMember(groupId, memberId)
                }) { Text("移除") }
            },
            dismissButton = { TextButton(onClick = { removing.value = 0L }) { Text("取消") } },
        )
    }
}
