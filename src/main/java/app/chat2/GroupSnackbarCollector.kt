package app.chat2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.chat.ChatUtils
import com.alderex.ui.im.GroupViewModel

class GroupSnackbarCollector(
    private val viewModel: GroupViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val titleState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val actionState: MutableState<Any?>,
    private val visibleState: MutableState<Any?>,
    private val dismissedState: MutableState<Any?>,
) {

    /**
     * Suspends while viewModel.events is collected. Each event goes to SnackbarEventCollector
     * along with the snackbar host and the title, message, action, visible and dismissed states.
     */
    suspend fun run() {
        ChatUtils.collectFlow(
            viewModel.events,
            SnackbarEventCollector(
                snackbarHostState,
                titleState,
                messageState,
                actionState,
                visibleState,
                dismissedState,
            ),
        )
    }
}
