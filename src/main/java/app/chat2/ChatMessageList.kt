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
 * Renders the chat newest-first from the bottom. Message ids must be unique, because they are the
 * row keys.
 */
@Composable
fun MessageList(
    messages: List<MessageEntity>, 
    currentUserId: Long, 
    chatTitle: String?,
    burnCountdowns: Map<String, Long>,
    draftText: String?,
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
    onBubbleAction: ((MessageEntity, Int) -> Unit)? = null, 
    onAvatarClick: ((MessageEntity) -> Unit)? = null, 
    onNameClick: ((MessageEntity) -> Unit)? = null, 
    onLinkClick: ((MessageEntity) -> Unit)? = null, 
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
        reverseLayout = true
    ) {
        val items = messages 
        
        // While history is loading, an empty list shows only the spinner, never the empty-chat
        // box.
        if (items.isEmpty() && !loadingHistory) {
            item { 
                EmptyChatBox(screenHeightPx.dp, onBurnMessageVisible, openSingleButtonHint, onOpenSingleClick)
            }
        } else {

        // Compose requires the row keys to be unique, so a repeated id fails at runtime. Every row
        // shares one content type, so any row can reuse another row's layout.
        items(
            count = items.size,
            key = { items[it].id },
            contentType = { "msg" }
        ) { index ->
            val msg = items[index]
            
            when (msg.contentType) {
                // System notices have no sender, avatar or swipe action.
                2 -> { // 系统消息
                    SystemMessageItem(text = msg.content) 
                }
                3 -> { // 转发消息
                    // The forwarded payload comes from extra and falls back to content when extra
                    // is blank.
                    ForwardMessageItem(
                        content = msg.extra.ifBlank { msg.content },
                        isMe = (msg.senderId == currentUserId), 
                        token = msg.systemTag, 
                        onBubbleAction = onBubbleAction,
                        onBurnMessageVisible = onBurnMessageVisible
                    )
                }
                else -> {
                    // Swiping sends bubble action 4 and does nothing when onBubbleAction is null.
                    SwipeToReply(
                        onReply = { onBubbleAction?.invoke(msg, 4) }
                    ) {
                        // The burn countdown, auto-translate state and session nickname are looked
                        // up by systemTag or senderAccount, and each is null or false when absent.
                        ChatBubble(
                            msg = msg, 
                            isMe = (msg.senderId == currentUserId), 
                            onLongClick = { onMessageLongClick(msg) },
                            context = "C", 
                            onImageClick = { onImageClick(msg) }, 
                            onVoiceClick = { onVoiceClick(msg) },
                            onVideoClick = { onVideoClick(msg) },
                            onBurnMessageVisible = onBurnMessageVisible,
                            onRetryClick = { onRetryClick(msg) },
                            onBubbleAction = onBubbleAction,
                            burnSeconds = burnCountdowns[msg.systemTag],
                            onAvatarClick = { onAvatarClick?.invoke(msg) },
                            onNameClick = { onNameClick?.invoke(msg) },
                            onLinkClick = { onLinkClick?.invoke(msg) }, 
                            ownNobilityVip = ownNobilityVip,
                            chatPartnerNobilityVip = chatPartnerNobilityVip,
                            isAutoTranslateEnabled = autoTranslateEnabled.contains(msg.systemTag),
                            onToggleAutoTranslate = { onToggleAutoTranslate?.invoke(msg) },
                            // 会话内昵称按 senderAccount 命中
                            senderNickname = if (chatSessionNicknames.isNotEmpty()) chatSessionNicknames[msg.senderAccount] else null,
                        )
                    }
                }
            }
        }
        
        // This item is added last, so with reverseLayout it shows above the oldest message while
        // older history loads.
        if (loadingHistory) item { 
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp), 
                Alignment.Center
            ) { 
                CircularProgressIndicator(
                    Modifier.size(24.dp), 
                    strokeWidth = 2.dp
                ) 
            } 
        }
    }
    }
}
