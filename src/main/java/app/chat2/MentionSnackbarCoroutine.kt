/*
 * Shows a snackbar for a pending mention. If the user taps its action, the chat list scrolls to
 * the mentioned message. The mention notification is then cleared whether or not the action was
 * tapped.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.State
import com.alderex.ui.im.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MentionSnackbarCoroutine(
    private val snackbarHost: SnackbarHostState,
    private val scope: CoroutineScope,
    private val viewModel: ChatViewModel,
    private val mentionState: State<MentionNotification?>,
    private val messagesState: State<ChatUiState>,
    private val listState: LazyListState
) : (suspend () -> Unit) {
    override suspend operator fun invoke() {
        // With no pending mention, it returns before showing anything and leaves the notification
        // state untouched.
        val mention = mentionState.value ?: return
        // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
        val result = snackbarHost.showSnackbar(message = "有人@了你", actionLabel = "查看")
        if (result == SnackbarResult.ActionPerformed) {
            // If the mentioned message is not among the loaded messages, indexOfFirst returns -1
            // and no scroll happens.
            val idx = messagesState.value.messages.indexOfFirst { it.id == mention.msgId }
            // The scroll is launched on the given scope, so clearing the notification below does
            // not wait for it to finish.
            if (idx >= 0) scope.launch { ScrollToItemTask(listState, idx).invoke(this) }
        }
        viewModel.groupController.clearMentionNotification()
    }
}
