/*
 * Picks which top-level screen composable to draw for a navigation destination and hands it
 * prebuilt callback objects, each holding the shared NavHostController and a case number that
 * selects its behaviour. The host calls renderContent with the animation scope and back stack
 * entry. The screens take their callbacks by position, so the argument order decides which action
 * each screen slot triggers.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.chat2.ComposableActions
import app.composables.NavigationRoute
import app.flow3.ComposeLambda
import app.flow3.HomeScreen
import app.splash.SplashScreen

class AppNavigationContent(val navigator: NavHostController, val caseIndex: Int) {
    @Composable
    fun renderContent(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Only caseIndex 0 draws the splash screen; every other value, including negatives, falls
        // through to the home screen.
        return when (caseIndex) {
            0 -> SplashScreen(NavigationRoute(navigator, 1), NavigationRoute(navigator, 2))
            else -> HomeScreen(navigator, NavigationRoute(navigator, 14), NavigationRoute(navigator, 23), NavigationRoute(navigator, 24), NavigationRoute(navigator, 25), NavigationRoute(navigator, 26), NavigationRoute(navigator, 27), NavigationRoute(navigator, 28), NavigateSettings(navigator, 1), NavigateSettings(navigator, 0), NavigationRoute(navigator, 8), NavigationRoute(navigator, 9), NavigationRoute(navigator, 10), NavigateToDetail(navigator, 2), NavigationRoute(navigator, 11), ComposeLambda(navigator, 3), ComposableActions(navigator, 6), NavigateToDetail(navigator, 3), NavigationRoute(navigator, 12), NavigationRoute(navigator, 13), NavigateToDetail(navigator, 4), NavigationRoute(navigator, 15), NavigationRoute(navigator, 16), NavigateToDetail(navigator, 5), NavigationRoute(navigator, 17), NavigationRoute(navigator, 18), NavigationRoute(navigator, 19), NavigationRoute(navigator, 20), NavigationRoute(navigator, 21), NavigationRoute(navigator, 22))
        }
    }
}
