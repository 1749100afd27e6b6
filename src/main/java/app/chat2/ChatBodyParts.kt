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
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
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

/** The chat's top bar (ChatScreenKt's topBar): the first commit's ChatScreenContent2 over ChatTopBar. */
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
    ChatScreenContent2(title, isGroup, viewModel, onSearch, onDetails, onBack, uiState)()
}

/** The top bar's 聊天信息 buttons (ChatTopBarActions): a group's, and a private chat's friend. */
object GroupTitleContent {
    val leadingIcon: @Composable () -> Unit = { Icon(Icons.Filled.Groups, "聊天信息") }
    val trailingIcon: @Composable () -> Unit = { Icon(Icons.Filled.Person, "聊天信息") }
}

/** The temporary chat banner's button (TemporaryChatBannerLambda's content): adding the stranger as a friend. */
object ChatScreenSingletons {
    val temporaryChatActionContent: @Composable RowScope.() -> Unit = { Text("添加好友") }
}
