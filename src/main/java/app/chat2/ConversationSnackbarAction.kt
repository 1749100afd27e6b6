/*
 * Suspends while collecting the list model's events, casting each one to ChatEvent and passing it
 * with the snackbar host state to SnackbarEffect.
 */
package app.chat2

import androidx.compose.material3.SnackbarHostState
import com.alderex.ui.im.ConversationListViewModel

class ConversationSnackbarAction(
    private val model: ConversationListViewModel,
    private val state: SnackbarHostState,
) {
    suspend operator fun invoke() {
        model.events.collect { SnackbarEffect(it as ChatEvent, state) }
    }
}
