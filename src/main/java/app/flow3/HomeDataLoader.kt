package app.flow3

import com.alderex.ui.home.HomeViewModel
import app.compat2.FlowCollectUtil

/**
 * Suspends until the updates flow completes or the calling coroutine is cancelled.
 */
internal suspend fun HomeDataLoader(homeViewModel: HomeViewModel) {
    FlowCollectUtil.collect(homeViewModel.updates) { info ->
    }
}
