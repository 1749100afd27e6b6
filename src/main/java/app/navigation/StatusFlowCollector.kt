/*
 * Suspends while it forwards the cache store's connection states, with repeats removed by
 * asDistinctFlow, to a ConnectedEvent built from this view model and 0.
 */
package app.navigation

import app.chat.asDistinctFlow
import com.alderex.ui.navigation.AppViewModel

class StatusFlowCollector(
    private val viewModel: AppViewModel,
) {
    suspend fun run() {
        viewModel.imRepository.cacheStore.connectionState
            .asDistinctFlow()
            .collect(ConnectedEvent(viewModel, 0))
    }
}
