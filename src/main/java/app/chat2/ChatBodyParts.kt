package app.chat2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import app.theme.WhereDrunkColors
import com.alderex.data.remote.model.GroupPartyItem
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.State
import com.alderex.ui.im.ChatViewModel

// Pieces of the chat screen that no file held, written from their calls: the body's (ChatScreenContent3), ChatScreenKt's top bar.

/** A group's pending or running party above the messages; a tap opens its detail, × hides the banner. */
@Composable
fun GroupActivePartyBanner(party: GroupPartyItem?, onPartyClick: (String) -> Unit, onDismiss: () -> Unit) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    AnimatedVisibility(visible = party != null) {
        GroupActivePartyBannerContent(party, colors, { onPartyClick("party_detail/${it.id}") }, onDismiss)(this)
    }
}

/** The @ button: the list goes to my newest unread mention. */
@Composable
fun MentionJumpButton(colors: AppThemeColors, onClick: () -> Unit) {
    Surface(onClick = onClick, shape = CircleShape, color = colors.primary, shadowElevation = 4.dp) {
        Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
            Text("@", color = colors.textOnPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * The chat's top bar: back, the title (the typing notice under it), search and the chat's details
 * ([onSearch] and [onDetails] get the conversation id).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatHeader(
    title: String,
    isGroup: Boolean,
    viewModel: ChatViewModel,
    onSearch: ((String) -> Unit)?,
    onDetails: ((String) -> Unit)?,
    onBack: () -> Unit,
    uiState: State<ChatUiState>,
) {
    TopAppBar(
        title = {
            Column {
                Text(title, maxLines = 1)
                if (!isGroup && uiState.value.isTargetTyping) Text("对方正在输入...", fontSize = 12.sp)
            }
        },
        navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "返回") } },
        actions = {
            IconButton(onClick = { onSearch?.invoke(viewModel.conversationId) }) { Icon(Icons.Filled.Search, "搜索聊天记录") }
            IconButton(onClick = { onDetails?.invoke(viewModel.conversationId) }) { Icon(Icons.Filled.MoreVert, "聊天信息") }
        },
    )
}

/** The temporary chat's notice strip, with its action. */
@Composable
fun TemporaryChatBannerContent(colors: AppThemeColors, text: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(text, color = colors.textPrimary, fontSize = 13.sp, modifier = Modifier.weight(1f))
        TextButton(onClick = onClick) { Text("添加好友") }
    }
}
