/*
 * Singleton composable body for a navigation destination that takes the animated-content scope and
 * back stack entry; invoking it emits nothing.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry

object ComposableSingletonLambda : (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // This destination shows no content
    }
}
