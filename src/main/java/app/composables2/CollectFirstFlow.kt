package app.composables2

import com.alderex.ui.decoration.DecorationViewModel

/**
 * Does not return until refreshFlow completes; each emission calls reload().
 */
internal suspend fun collectFirstFlow(viewModel: DecorationViewModel) {
    viewModel.vipRepository.refreshFlow.collect {
        viewModel.reload()
    }
}
