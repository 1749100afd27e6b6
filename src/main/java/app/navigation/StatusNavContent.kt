package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.cache.task.ViewModelComposeHelper
import app.composables.ClickActionLambda
import app.composables.StringUtils
import app.compose.scope.ComposeUtils
import app.flow3.FeedFilter
import app.lambdas.ChatNavigationTarget
import app.lambdas.NavBackStackEntry
import app.lambdas.SwitchLambda
import app.mystatus.MyStatusScreen
import app.status.ui.FeedScreen
import app.status.ui.NearbyScreen
import app.status.ui.StatusDetailScreen
import app.ui.screens.ComposeHelpers
import com.google.android.gms.internal.mlkit_vision_face_bundled.t1_2
import com.alderex.ui.status.StatusDetailViewModel
import kotlin.jvm.internal.Lambda

/**
 * screenId selects the destination: 0 is status detail, 1 is the feed, 2 is nearby, and 3 or any
 * other value is my status.
 */
class StatusNavContent(
    val navController: ChatNavigationTarget,
    val screenId: Int,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?> {

    /**
     * p4 is the int handed to traceEventStart. Ids outside 1 and 2 reach renderContent through
     * else.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (this.screenId) {
            1 -> this.renderContent(p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, (p4 as Number).toInt())
            2 -> this.renderContent(p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, (p4 as Number).toInt())
            else -> this.renderContent(p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, (p4 as Number).toInt())
        }
        return Unit
    }

    private fun renderContent(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, i: Int) {
        when (this.screenId) {
            0 -> {
                // Tracing starts only when shouldTraceEvent allows it. The matching traceEventEnd
                // runs only if a trace is in progress.
                if (StringUtils.shouldTraceEvent(scope, "\$this\$composable", backStackEntry, "it")) {
                    traceEventStart(-406085059, i, -1, "com.alderex.ui.navigation.statusNavGraph.<anonymous> (StatusNavigation.kt:59)")
                }
                // Group keys must stay the same across recompositions, or remembered values would
                // be matched to the wrong slot.
                composer.startReplaceableGroup(1890788296)
                val current = LocalViewModelStoreOwner.getCurrent(composer, 0)
                // Fails fast when no ViewModelStoreOwner is provided, because a view model cannot
                // be obtained without one.
                if (current == null) {
                    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString())
                }
                val storeOwner = ViewModelComposeHelper.viewModelStoreFor(current, composer)
                composer.startReplaceableGroup(1729797275)
                // Falls back to empty extras when the owner has no default factory.
                val extras = if (current is HasDefaultViewModelProviderFactory) current.defaultViewModelCreationExtras else CreationExtras.Empty
                val viewModel = t1_2.g(
                    StatusDetailViewModel::class.java,
                    current,
                    storeOwner,
                    extras,
                    composer,
                ) as StatusDetailViewModel
                val nav = this.navController
                StatusDetailScreen(
                    ClickActionLambda(25, viewModel, nav),
                    NavigateSimpleLambda(nav, 25),
                    NavigateDetailLambda(nav, 7),
                    SwitchLambda(19, viewModel, nav),
                    NavigateDetailLambda(nav, 8),
                    NavigateSimpleLambda(nav, 26),
                    NavigateSimpleLambda(nav, 27),
                    viewModel,
                    composer,
                    16777216,
                    0,
                )
                if (isTraceInProgress()) { traceEventEnd() }
            }
            1 -> {
                if (StringUtils.shouldTraceEvent(scope, "\$this\$composable", backStackEntry, "backStackEntry")) {
                    traceEventStart(-170406884, i, -1, "com.alderex.ui.navigation.statusNavGraph.<anonymous> (StatusNavigation.kt:110)")
                }
                val savedStateHandle = backStackEntry.getSavedStateHandle()
                composer.startReplaceableGroup(-297368119)
                // Created only on the first composition at this position. Later recompositions
                // reuse the same state. Null means no filter is applied.
                var result = composer.rememberedValue()
                if (result == Composer.Empty) {
                    result = mutableStateOf<Any?>(null)
                    composer.updateRememberedValue(result)
                }
                val trackerState = result as MutableState<Any?>
                composer.endReplaceableGroup()

                // Keyed on backStackEntry, so the collector restarts when the entry changes. It
                // can write results from savedStateHandle into trackerState.
                LaunchedEffect(backStackEntry, StatusDetailResultCollector(savedStateHandle, trackerState, null), composer, 72)
                val nav = this.navController
                val onBack = NavigateSimpleLambda(nav, 28)
                val onDetail = NavigateDetailLambda(nav, 9)
                val onViewSD = NavigateSimpleLambda(nav, 29)
                // Reading the value here makes this content recompose whenever the collector
                // updates the filter.
                val currentFilter = trackerState.value as FeedFilter?
                composer.startReplaceableGroup(-297366332)
                val rememberedClear = composer.rememberedValue()
                // A handler remembered earlier is reused. Otherwise rememberTracker is called with
                // trackerState.
                val onClearFilter = (if (rememberedClear == Composer.Empty) ComposeUtils.rememberTracker(29, trackerState, composer) else rememberedClear) as Function0<*>
                composer.endReplaceableGroup()
                FeedScreen(
                    onBack,
                    onDetail,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    onViewSD,
                    0,
                    currentFilter,
                    onClearFilter,
                    null,
                    composer,
                    0,
                    48,
                    4860,
                )
                if (isTraceInProgress()) { traceEventEnd() }
            }
            2 -> {
                if (StringUtils.shouldTraceEvent(scope, "\$this\$composable", backStackEntry, "it")) {
                    traceEventStart(65271291, i, -1, "com.alderex.ui.navigation.statusNavGraph.<anonymous> (StatusNavigation.kt:144)")
                }
                val nav = this.navController
                // Nearby needs no saved-state result, so it has no remembered filter state.
                NearbyScreen(StatusActionLambda(nav, 0), NavigateDetailLambda(nav, 10), null, composer, 0, 4)
                if (isTraceInProgress()) { traceEventEnd() }
            }
            else -> {
                if (StringUtils.shouldTraceEvent(scope, "\$this\$composable", backStackEntry, "backStackEntry")) {
                    traceEventStart(300949466, i, -1, "com.alderex.ui.navigation.statusNavGraph.<anonymous> (StatusNavigation.kt:156)")
                }
                // Mirrors the feed branch with its own group keys and watcher, so the two
                // destinations never share remembered state.
                val savedStateHandle = backStackEntry.getSavedStateHandle()
                composer.startReplaceableGroup(-297365782)
                var result = composer.rememberedValue()
                if (result == Composer.Empty) {
                    result = mutableStateOf<Any?>(null)
                    composer.updateRememberedValue(result)
                }
                val trackerState = result as MutableState<Any?>
                composer.endReplaceableGroup()

                // The LaunchedEffect restarts whenever backStackEntry changes, just as in the feed
                // branch.
                LaunchedEffect(backStackEntry, StatusDetailResultWatcher(savedStateHandle, trackerState, null), composer, 72)
                val nav = this.navController
                val openAction = StatusActionLambda(nav, 1)
                val detailAction = NavigateDetailLambda(nav, 11)
                val secondAction = StatusActionLambda(nav, 2)
                val currentFilter = trackerState.value as FeedFilter?
                composer.startReplaceableGroup(-297364002)
                val rememberedClear = composer.rememberedValue()
                // A handler remembered earlier is reused. Otherwise rememberHandlerState is called
                // with trackerState.
                val onClearFilter = (if (rememberedClear == Composer.Empty) ComposeHelpers.rememberHandlerState(0, trackerState, composer) else rememberedClear) as Function0<*>
                composer.endReplaceableGroup()
                MyStatusScreen(
                    openAction,
                    detailAction,
                    secondAction,
                    currentFilter,
                    onClearFilter,
                    null,
                    composer,
                    24576,
                    32,
                )
                if (isTraceInProgress()) { traceEventEnd() }
            }
        }
    }
}
