package app.profile.ui

import com.alderex.ui.profile.FootprintViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/** Loads the footprint totals into the state; a failure leaves the earlier stats shown. */
internal class FootprintStatsLoader(private val viewModel: FootprintViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.userRepository.syncGroups().onSuccess { stats ->
            viewModel.mutableUiState.update { it.copy(stats = stats) }
        }
    }
}
