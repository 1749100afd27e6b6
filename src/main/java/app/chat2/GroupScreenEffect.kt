package app.chat2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.chat.collectFlow
import com.alderex.ui.im.GroupViewModel
import kotlinx.coroutines.CoroutineScope

class GroupScreenEffect(
    private val viewModel: GroupViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val nameState: MutableState<Any?>,
    private val membersState: MutableState<Any?>,
    private val selectedState: MutableState<Any?>,
    private val loadingState: MutableState<Any?>,
    private val errorState: MutableState<Any?>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = viewModel.events
        // All five states and the snackbar host go to one handler, which receives the view model's
        // events.
        val handler = SnackbarEventHandler(
            snackbarHostState, nameState, membersState, selectedState, loadingState, errorState
        )
        collectFlow(events, handler)
    }
}
