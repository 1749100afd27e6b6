package app.navigation

import com.alderex.ui.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The inbox's start (NavGraphRoute 22): the home view model counts the pending requests again,
 * so the tabs' bells show what is left once the inbox opens.
 */
class HomeViewModelEffect(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshPendingCount()
    }
}
