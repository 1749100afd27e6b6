/*
 * Calls reload on the view model each time the VIP repository's expiry flow emits.
 * CollectSecondFlow adapts this collection to a coroutine-scope lambda.
 */
package app.composables2

import com.alderex.ui.decoration.DecorationViewModel

internal suspend fun collectSecondFlow(viewModel: DecorationViewModel) {
    viewModel.vipRepository.expiryFlow.collect {
        viewModel.reload()
    }
}

class CollectSecondFlow(
    private val viewModel: DecorationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = collectSecondFlow(viewModel)
}
