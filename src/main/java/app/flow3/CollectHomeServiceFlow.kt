package app.flow3

import app.chat.ChatRepository
import com.alderex.ui.home.HomeViewModel

class CollectHomeServiceFlow(private val viewModel: HomeViewModel) {
    suspend fun invokeSuspend() {
        // Throws ClassCastException if imRepository is not a ChatRepository.
        val flow = (viewModel.imRepository as ChatRepository).serviceFlow()
        flow.collect(Callback(viewModel, 4))
    }
}
