package app.flow3

import app.chat.ChatRepository
import com.alderex.ui.home.HomeViewModel

class CollectHomeServiceFlow(
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Throws ClassCastException if imRepository is not a ChatRepository.
        val flow = (viewModel.imRepository as ChatRepository).unreadCountFlow()
        flow.collect(Callback(viewModel, 4))
    }
}
