package app.chat2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.alderex.data.local.entity.MessageEntity
import com.alderex.data.remote.model.UserDecoration

/**
 * Renders the chat newest-first from the bottom, one [MessageListItem] a row. Message ids must be
 * unique, because they are the row keys.
 */
@Composable
fun MessageList(
    messages: List<MessageEntity>, 
    currentUserId: Long, 
    playingVoiceId: String?,
    burnCountdowns: Map<String, Int>,
    selfAvatar: String?,
    scrollToProgress: Float = 0f,
    loadingHistory: Boolean, 
    listState: LazyListState, 
    onMessageLongClick: (MessageEntity) -> Unit,
    onImageClick: (MessageEntity) -> Unit, 
    onVoiceClick: (MessageEntity) -> Unit, 
    onVideoClick: (MessageEntity) -> Unit, 
    onBurnMessageVisible: (MessageEntity) -> Unit,
    onBurnMessageHidden: (MessageEntity) -> Unit,
    onRetryClick: (MessageEntity) -> Unit = { }, 
    onBubbleAction: ((String, String, String, String) -> Unit)? = null, 
    onAvatarClick: ((String) -> Unit)? = null, 
    onNameClick: ((String) -> Unit)? = null, 
    onLinkClick: ((String) -> Unit)? = null, 
    ownNobilityVip: UserDecoration? = null, 
    chatPartnerNobilityVip: UserDecoration? = null, 
    autoTranslateEnabled: Set<String> = emptySet(), 
    onToggleAutoTranslate: ((MessageEntity) -> Unit)? = null, 
    openSingleButtonHint: String? = null, 
    onOpenSingleClick: () -> Unit = { },
    chatSessionNicknames: Map<String, String> = emptyMap(),
)
{
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    val density = LocalDensity.current
    val screenHeightPx = with(density) { screenHeightDp.dp.toPx() }

    // With reverseLayout, index 0 sits at the bottom, so rows added after the messages appear
    // above the oldest one.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(vertical = 8.dp),
        reverseLayout = true,
        // The first commit's list content: a MessageListItem row per message, keyed by its id; while older
        // history loads, its spinner is added last, so with reverseLayout it shows above the oldest message.
        // A burn message whose row comes on screen (above the screen's bottom) starts its countdown; the
        // highlighted one (a search hit) fades out, then clears.
        content = ProfileListBuilderLambda(
            messages, loadingHistory, currentUserId, openSingleButtonHint, onOpenSingleClick, screenHeightPx,
            onBurnMessageVisible, ownNobilityVip, chatPartnerNobilityVip, chatSessionNicknames, selfAvatar,
            burnCountdowns, autoTranslateEnabled, playingVoiceId, scrollToProgress, onMessageLongClick, onRetryClick,
            onImageClick, onVoiceClick, onVideoClick, onBubbleAction, onAvatarClick, onNameClick, onLinkClick
        )
    )
}
