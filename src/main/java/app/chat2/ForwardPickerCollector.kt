package app.chat2

import app.storage.TokenEventBus
import com.alderex.ui.im.ForwardPickerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Launched by ForwardPickerViewModel: follows the session while the picker lives. */
class ForwardPickerCollector(
    private val viewModel: ForwardPickerViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.collectSessionState()
}

/**
 * 监听账号被顶下线事件
 */
private suspend fun ForwardPickerViewModel.collectSessionState() {
    // Suspends for as long as the flow is collected. Only the end of the session acts.
    sessionManager.events.collect { event ->
        if (event is TokenEventBus.Event.LoggedOut) {
            pickerEvents.emit(ForwardEvent.KickedOut)
        }
    }
}
