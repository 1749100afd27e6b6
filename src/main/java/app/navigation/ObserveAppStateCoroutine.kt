/*
 * Collects the token manager's data flow through asDistinctFlow into an AppLoginStateCollector,
 * suspending while collection runs.
 */
package app.navigation

import app.chat.asDistinctFlow
import com.alderex.ui.navigation.AppViewModel

internal suspend fun observeAppState(viewModel: AppViewModel) {
    viewModel.tokenManager.dataFlow.asDistinctFlow().collect(
        AppLoginStateCollector(
            viewModel,
            1
        )
    )
}
