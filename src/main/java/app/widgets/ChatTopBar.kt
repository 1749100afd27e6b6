package app.widgets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import app.chat2.ChatTopBarActions
import app.chat2.ChatTopBarContent
import app.theme.WhereDrunkColors

/**
 * The chat's top bar (ChatScreenContent2's call), written from its call and the first commit's pieces: back, the
 * title (ChatTopBarContent: a burn group's flame, the typing notice, a group's online count) and the details button
 * (ChatTopBarActions: a group's hands [onGroupInfo] the group id, a private chat's [onUserInfo] the friend's id).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatTopBar(
    title: String,
    isTargetTyping: Boolean,
    isGroupBurn: Boolean,
    isGroup: Boolean,
    groupId: Long,
    targetUserId: Long,
    onlineCount: Int,
    onGroupInfo: ((String) -> Unit)?,
    onUserInfo: ((String) -> Unit)?,
    onBack: () -> Unit,
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    TopAppBar(
        title = { ChatTopBarContent(isTargetTyping, isGroupBurn, colors, isGroup, onlineCount, title)() },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
        actions = {
            ChatTopBarActions(isGroup, onGroupInfo?.let { f -> { id: Any -> f(id.toString()) } }, groupId,
                onUserInfo?.let { f -> { id: Any -> f(id.toString()) } }, targetUserId)(this)
        },
    )
}
