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
        // Each call builds a new PartyUiEventCollector with the same callbacks and states.
        // Collection ends only when the calling coroutine is cancelled.
        viewModel.events.collect(
            PartyUiEventCollector(snackbarHostState, onSuccess, onError, uiState1, uiState2, uiState3, uiState4)
        )
    }
}
