package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppThemeColors
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.ui.im.ConversationListViewModel

/**
 * The conversation list under the top bar (written from its call in ConversationListScreen): the history sync
 * banner, the first load's spinner, an error with retry, the empty list's way to add friends, else the swipeable
 * rows. A group row opens its chat through onConversationClick(id, name, true), a private row through
 * onStartChat(id, name); pin and mute toggle through ConversationToggleAction, delete asks first.
 */
@Composable
internal fun ConversationListBody(
    padding: PaddingValues,
    viewModel: ConversationListViewModel,
    c: AppThemeColors,
    conversations: List<ConversationEntity>,
    onContactsClick: () -> Unit,
    onStartChat: (String, String) -> Unit,
    onConversationClick: (String, String, Boolean) -> Unit,
    isLoading: Boolean,
    errorMessage: String?,
    isSyncing: Boolean,
    pendingDelete: MutableState<ConversationEntity?>,
    showDeleteDialog: MutableState<Boolean>,
) {
    Column(Modifier.fillMaxSize().background(c.background).padding(padding)) {
        if (isSyncing) SyncBanner()
        when {
            isLoading && conversations.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = c.primary)
            }
            errorMessage != null && conversations.isEmpty() -> ErrorContent(errorMessage) { viewModel.loadConversations(true) }
            conversations.isEmpty() -> Column(
                Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("暂无会话", color = c.textSecondary)
                TextButton(onClick = onContactsClick) { Text("添加好友", color = c.primary) }
            }
            else -> ConversationListContent(
                conversations,
                { if (isGroupConversation(it)) onConversationClick(it.id, it.targetNickname, true) else onStartChat(it.id, it.targetNickname) },
                ConversationToggleAction(viewModel, 0),
                ConversationToggleAction(viewModel, 1),
            ) {
                pendingDelete.value = it
                showDeleteDialog.value = true
            }
        }
    }
    val target = pendingDelete.value
    if (showDeleteDialog.value && target != null) {
        val close = { showDeleteDialog.value = false; pendingDelete.value = null }
        DeleteConversationDialog(target.targetNickname, { viewModel.deleteConversation(target.id); close() }, close)
    }
}

/** As ConversationItem tells a group: type "GROUP" or "1", or an id starting with "group_". */
private fun isGroupConversation(entity: ConversationEntity) =
    entity.type == "GROUP" || entity.type == "1" || entity.id.startsWith("group_")

/**
 * The list's rows (written from its call in ConversationListContent): the pinned section under its header, then
 * the others under "全部消息", each a SwipeableConversationItem with its actions.
 */
internal fun LazyListScope.conversationItems(
    pinned: List<ConversationEntity>,
    others: List<ConversationEntity>,
    c: AppThemeColors,
    onConversationClick: (ConversationEntity) -> Unit,
    onPinClick: (ConversationEntity) -> Unit,
    onMuteClick: (ConversationEntity) -> Unit,
    onDeleteClick: (ConversationEntity) -> Unit,
) {
    if (pinned.isNotEmpty()) item(key = "section_pinned") { PinnedConversationHeader(c) }
    items(pinned, key = { "pinned_" + it.id }) {
        SwipeableConversationItem(it, false, { onConversationClick(it) }, { onPinClick(it) }, { onMuteClick(it) }, { onDeleteClick(it) })
    }
    if (others.isNotEmpty()) item(key = "section_all") { AllMessagesHeaderItem(c)(this) }
    items(others, key = { "all_" + it.id }) {
        SwipeableConversationItem(it, false, { onConversationClick(it) }, { onPinClick(it) }, { onMuteClick(it) }, { onDeleteClick(it) })
    }
}
