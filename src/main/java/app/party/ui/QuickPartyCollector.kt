package app.party.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.alderex.ui.party.QuickPartyViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * 事件监听器
 *
 * collect(PartyUiEventCollector) 收集 SharedFlow，不会正常返回。
 */
@Suppress("UNCHECKED_CAST")
class QuickPartyCollector(
    private val viewModel: QuickPartyViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (Any?) -> Unit,
    private val uiState1: MutableState<*>,
    private val uiState2: MutableState<*>,
    private val uiState3: MutableState<*>,
    private val uiState4: MutableState<*>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Each call builds a new PartyUiEventCollector (its party target 0, onError its second
        // callback) with the same callbacks and states.
        // Collection ends only when the calling coroutine is cancelled.
        viewModel.events.collect(
            PartyUiEventCollector(0, snackbarHostState, onSuccess, uiState1 as MutableState<Any?>, uiState2 as MutableState<Any?>, uiState3 as MutableState<Any?>, uiState4 as MutableState<Any?>, onError)
        )
    }
}
