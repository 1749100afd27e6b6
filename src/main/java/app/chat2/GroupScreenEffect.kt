/*
 * Runs as a coroutine effect for the group screen. It builds one SnackbarEventHandler over the
 * snackbar host and five screen states, then hands each event from the view model's events flow to
 * that handler.
 */
package app.chat2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.chat.ChatUtils.collectFlow
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope

class GroupScreenEffect(
    private val viewModel: GroupViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val nameState: MutableState<String>,
    private val membersState: MutableState<String>,
    private val selectedState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = viewModel.events
        // The handler is built once per invocation, so all events collected here update the same
        // state holders.
        val handler = SnackbarEventHandler(
            snackbarHostState, nameState, membersState, selectedState, loadingState, errorState
        )
        // Each event is cast to UiEvent2 before handling, and an event of any other type throws
        // ClassCastException from this lambda.
        collectFlow(events) { handler.handle(it as UiEvent2) }
    }
}
