/*
 * Composable content callback that ignores its scope and entry and emits nothing.
 */
package app.composables

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import app.lambdas.l_2

internal object NavigatorTraceLambda : @Composable (AnimatedContentScope, l_2) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: l_2) = Unit
}
