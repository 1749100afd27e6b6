/*
 * Builds the transition for an animated route change and keeps a per-route z-index in
 * progressByRoute, so screens draw in stack order. A change that starts from a route not in
 * activeRoutes gets no animation.
 */
package app.composables

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.State

import app.lambdas.l_2
import app.composables.i_2

internal class ContentTransformLambda(
    private val progressByRoute: MutableMap<String, Float>,
    private val stateHolder: i_2,
    private val enterFactory: (AnimatedContentTransitionScope<l_2>) -> EnterTransition,
    private val exitFactory: (AnimatedContentTransitionScope<l_2>) -> ExitTransition,
    private val activeRoutes: State<List<l_2>>,
) : (AnimatedContentTransitionScope<l_2>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<l_2>): ContentTransform {
        return if (scope.initialState in activeRoutes.value) {
            // A route seen for the first time starts at 0f, and that value is stored.
            val initialProgress = progressByRoute.getOrPut(scope.initialState.f) { 0f }
            val targetProgress =
                if (scope.targetState.f == scope.initialState.f) {
                    initialProgress
                } else {
                    // A move to a different route shifts the z-index by one: down when
                    // stateHolder.c is true, otherwise up. From 2f the target gets 1f or 3f.
                    initialProgress + if (stateHolder.c.value) -1f else 1f
                }
            progressByRoute[scope.targetState.f] = targetProgress
            ContentTransform(enterFactory(scope), exitFactory(scope), targetProgress)
        } else {
            EnterTransition.None togetherWith ExitTransition.None
        }
    }
}
