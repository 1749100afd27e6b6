/*
 * A composable callable that builds the conversation list body, wrapped in pull-to-refresh. The
 * refresh spinner follows uiState.isRefreshing, and pulling calls viewModel.refreshConversations.
 * The list is drawn by ConversationListContent, which receives the same state holders. A
 * delete-confirmation dialog appears on top when showActionSheet is true and a conversation is
 * selected.
 */
package app.chat2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import app.theme.AppThemeColors
import com.alderex.data.local.entity.ConversationEntity
import com.alderex.ui.im.ConversationListViewModel

internal class ConversationListContentLambda(
    private val viewModel: ConversationListViewModel,
    private val theme: AppThemeColors,
    private val uiState: State<ConversationListUiState>,
    private val onDismiss: () -> Unit,
    private val onOpenChat: (ConversationEntity, Boolean) -> Unit,
    private val contentSlot: @Composable () -> Unit,
    private val listState: State<LazyListState>,
    private val refreshing: State<ConversationEntity?>,
    private val loadingState: State<Boolean>,
    private val selectedConversation: MutableState<ConversationEntity?>,
    private val showActionSheet: MutableState<Boolean>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The background is applied before the padding, so it fills the whole area while the
        // content is inset by paddingValues.
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = { viewModel.refreshConversations() },
            modifier = Modifier.fillMaxSize().background(theme.background).padding(paddingValues),
        ) {
            ConversationListContent(
                viewModel, onDismiss, onOpenChat, contentSlot, listState, refreshing,
                uiState, loadingState, selectedConversation, showActionSheet,
            )
        }
        if (showActionSheet.value) {
            // If the flag is true but no conversation is selected, nothing is drawn and the flag
            // stays set.
            selectedConversation.value?.let { conv ->
                val title = conv.targetNickname
                // Confirming deletes the conversation by id and then clears both states.
                // Dismissing only clears them, which hides the dialog on the next recomposition.
                DeleteConversationDialog(title, { viewModel.deleteConversation(conv.id); showActionSheet.value = false; selectedConversation.value = null }, { showActionSheet.value = false; selectedConversation.value = null })
            }
        }
    }
}
