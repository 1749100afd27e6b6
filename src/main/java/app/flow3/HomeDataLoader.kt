/*
 * Collects the home view model's updates and discards each emitted value.
 */
package app.flow3

import com.alderex.ui.home.HomeViewModel

internal suspend fun HomeDataLoader(homeViewModel: HomeViewModel) {
    homeViewModel.updates.collect { info ->
    }
}
