/*
 * Passes every search query the view model emits back into its search method. Collection restarts
 * only when a different view model instance is passed, and queries are handled one after another.
 */
package app.social.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.alderex.ui.social.FriendListViewModel
import kotlinx.coroutines.coroutineScope

@Composable
internal fun FriendListLoadEffect(viewModel: FriendListViewModel) {
    LaunchedEffect(viewModel) {
        coroutineScope {
            viewModel.searchQueryFlow.collect { viewModel.search(it) }
        }
    }
}
