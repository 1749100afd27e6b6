package app.composables2

import com.alderex.ui.decoration.DecorationViewModel

/**
 * Does not return until expiryFlow completes; each emission calls reload().
 */
internal suspend fun collectSecondFlow(viewModel: DecorationViewModel) {
    viewModel.vipRepository.expiryFlow.collect {
        viewModel.reload()
    }
}
