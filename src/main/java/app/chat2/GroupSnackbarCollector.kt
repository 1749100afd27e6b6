package app.chat2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.chat.ChatUtils
import com.alderex.ui.im.GroupViewModel

class GroupSnackbarCollector(
    private val viewModel: GroupViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val titleState: MutableState<String>,
    private val messageState: MutableState<String>,
    private val actionState: MutableState<String>,
    private val visibleState: MutableState<Boolean>,
    private val dismissedState: MutableState<Boolean>,
) {

    /**
     * Suspends while viewModel.events is collected. Each event goes to SnackbarEventHandler
     * along with the snackbar host and the title, message, action, visible and dismissed states.
     */
    suspend fun run() {
        val handler = SnackbarEventHandler(
            snackbarHostState,
            titleState,
            messageState,
            actionState,
            visibleState,
            dismissedState,
        )
        ChatUtils.collectFlow(viewModel.events) { handler.handle(it as UiEvent2) }
    }
}
