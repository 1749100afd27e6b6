/*
 * Reloads the decoration view model on every emission of the VIP expiry flow, suspending until
 * that flow ends. CollectFirstFlow runs it as a scope lambda.
 */
package app.composables2

import com.alderex.ui.decoration.DecorationViewModel

internal suspend fun collectFirstFlow(viewModel: DecorationViewModel) {
    viewModel.vipRepository.expiryFlow.collect {
        viewModel.reload()
    }
}

class CollectFirstFlow(
    private val viewModel: DecorationViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = collectFirstFlow(viewModel)
}
