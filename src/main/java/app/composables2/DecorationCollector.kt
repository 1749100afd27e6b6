package app.composables2

import app.storage.TokenEventBus
import com.alderex.ui.decoration.DecorationViewModel

/**
 * Clears the shown decoration and reloads after each session event of [TokenEventBus] (a logout).
 */
class DecorationCollector(
    private val viewModel: DecorationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val collector = DecorationCollector2(viewModel, 1)
        viewModel.sessionManager.tokenEventFlow.collect { collector.emit(Unit) }
    }
}
