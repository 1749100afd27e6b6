/*
 * Picks the enter or exit transition for an animated navigation change by searching
 * per-destination transition lambdas. invoke sends kind 0 to enter, which starts from the target
 * destination, and any other kind to exit, which starts from the initial destination. Both read
 * state.pending to decide which pair of lambdas to consult and which fallback to apply. The first
 * non-null transition found wins.
 */
package app.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import app.compat2.CompatHelper
import app.lambdas.NavBackStackEntry

class DestinationTransitionLambda(
    private val state: ComposeNavigator,
    private val popFallback: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    private val fallback: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> enter(p as AnimatedContentTransitionScope<NavBackStackEntry>)
        else -> exit(p as AnimatedContentTransitionScope<NavBackStackEntry>)
    }

    private fun enter(animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        val dest = animatedScope.targetState.destination as ComposeDestination
        var result: Any? = null
        // When pending is true, the search uses enterTransition and the popFallback lambda; when
        // it is false, it uses popEnterTransition and fallback. Only ComposeDestination items can
        // supply a transition. DialogDestination and any other type yield null, so the loop moves
        // on to the next item from CompatHelper.asFlow(dest).
        if (state.pending.value as Boolean) {
            for (d in CompatHelper.asFlow(dest)) {
                result = when (d) {
                    is ComposeDestination -> d.enterTransition?.invoke(animatedScope)
                    is DialogDestination -> null
                    else -> null
                }
                if (result != null) break
            }
            // If no destination supplied a transition, popFallback decides; the cast throws if it
            // returns something other than an EnterTransition or null.
            return result ?: popFallback(animatedScope) as EnterTransition?
        }
        for (d in CompatHelper.asFlow(dest)) {
            result = when (d) {
                is ComposeDestination -> d.popEnterTransition?.invoke(animatedScope)
                is DialogDestination -> null
                else -> null
            }
            if (result != null) break
        }
        return result ?: fallback(animatedScope) as EnterTransition?
    }

    private fun exit(animatedScope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        val dest = animatedScope.initialState.destination as ComposeDestination
        var result: Any? = null
        // Mirrors enter: pending selects exitTransition with popFallback, otherwise
        // popExitTransition with fallback.
        if (state.pending.value as Boolean) {
            for (d in CompatHelper.asFlow(dest)) {
                result = when (d) {
                    is ComposeDestination -> d.exitTransition?.invoke(animatedScope)
                    is DialogDestination -> null
                    else -> null
                }
                if (result != null) break
            }
            return result ?: popFallback(animatedScope) as ExitTransition?
        }
        for (d in CompatHelper.asFlow(dest)) {
            result = when (d) {
                is ComposeDestination -> d.popExitTransition?.invoke(animatedScope)
                is DialogDestination -> null
                else -> null
            }
            if (result != null) break
        }
        return result ?: fallback(animatedScope) as ExitTransition?
    }
}
