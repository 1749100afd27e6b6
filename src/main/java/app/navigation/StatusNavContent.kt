/*
 * Draws one status destination inside a NavHost, chosen by screenId: the detail screen for 0, the
 * feed for 1, the nearby screen for 2, and the my-status screen for any other id. Each branch
 * wires the screen's callbacks to navigation lambdas over the same NavHostController. The feed and
 * my-status branches each keep a remembered filter in MutableState. They start an effect keyed on
 * the back stack entry that hands the entry's SavedStateHandle and that state to a watcher. The
 * screen gets a callback that resets the filter to null once it has used it.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.composables.ClickActionLambda
import app.flow3.FeedFilter
import app.mystatus.MyStatusScreen
import app.status.ui.FeedScreen
import app.status.ui.NearbyScreen
import app.status.ui.StatusDetailScreen
import com.alderex.ui.status.StatusDetailViewModel

/**
 * The screenId is fixed at construction, so one instance always draws the same destination.
 */
class StatusNavContent(
    val navController: NavHostController,
    val screenId: Int,
) {
    @Composable
    fun composeRoute(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        when (this.screenId) {
            0 -> {
                // Resolved from the current ViewModelStoreOwner, which inside a NavHost
                // destination is this back stack entry, so the view model lives as long as the
                // entry.
                val viewModel: StatusDetailViewModel = hiltViewModel()
                val nav = this.navController
                // Callbacks are positional, so their order must match the screen's parameters. The
                // lambda with variant 8 fills two slots.
                StatusDetailScreen(
                    ClickActionLambda(25, viewModel, nav),
                    NavigateSimpleLambda(nav, 25),
                    NavigateDetailLambda(nav, 7),
                    // SwitchLambda 19 (no class holds it): the friend page, which opens the chat.
                    NavigateDetailLambda(nav, 8),
                    NavigateDetailLambda(nav, 8),
                    NavigateSimpleLambda(nav, 26),
                    NavigateSimpleLambda(nav, 27),
                    viewModel,
                )
            }
            1 -> {
                val savedStateHandle = backStackEntry.savedStateHandle
                // Starts as null, meaning no filter until a result arrives. remember keeps the
                // value across recompositions of this entry.
                val trackerState: MutableState<FeedFilter?> = remember { mutableStateOf(null) }

                // The effect restarts only when the entry changes and is cancelled when this
                // destination leaves composition.
                LaunchedEffect(backStackEntry) { collectStatusDetailResult(savedStateHandle, trackerState) }
                val nav = this.navController
                val onBack = NavigateSimpleLambda(nav, 28)
                val onDetail = NavigateDetailLambda(nav, 9)
                val onViewSD = NavigateSimpleLambda(nav, 29)
                // Reading the value here means that any change to it, such as a new filter or a
                // reset to null, recomposes this branch.
                val currentFilter = trackerState.value
                // Keeping the same callback while trackerState is unchanged avoids a new lambda on
                // each recomposition. Flow: a filter arrives, FeedScreen applies it and calls
                // this, the value becomes null, and the next pass hands FeedScreen null.
                val onClearFilter = remember(trackerState) { { trackerState.value = null } }
                // The unread count is always 0 here.
                FeedScreen(onBack, onDetail, onShare = onViewSD, unreadCount = 0, filter = currentFilter, onFilterHandled = onClearFilter)
            }
            2 -> {
                val nav = this.navController
                // The nearby screen keeps no remembered state, so nothing survives its
                // recompositions besides what the screen holds itself.
                NearbyScreen(StatusActionLambda(nav, 0), NavigateDetailLambda(nav, 10))
            }
            else -> {
                // Mirrors the feed branch with its own watcher, so the two destinations never
                // share remembered state.
                val savedStateHandle = backStackEntry.savedStateHandle
                val trackerState: MutableState<FeedFilter?> = remember { mutableStateOf(null) }

                // Uses watchStatusDetailResult instead of the feed's collectStatusDetailResult,
                // with the same handle and state arguments.
                LaunchedEffect(backStackEntry) { watchStatusDetailResult(savedStateHandle, trackerState) }
                val nav = this.navController
                val openAction = StatusActionLambda(nav, 1)
                val detailAction = NavigateDetailLambda(nav, 11)
                val secondAction = StatusActionLambda(nav, 2)
                val currentFilter = trackerState.value
                val onClearFilter = remember(trackerState) { { trackerState.value = null } }
                // Arguments are positional: the two status actions (1 and 2), the detail lambda
                // with variant 11, the current filter and the reset callback.
                MyStatusScreen(
                    openAction,
                    detailAction,
                    secondAction,
                    currentFilter,
                    onClearFilter,
                )
            }
        }
    }
}
