/*
 * Composable entry callback that ignores its entry and draws nothing.
 */
package app.composables

import androidx.compose.runtime.Composable

import app.lambdas.l_2

internal object DialogTraceLambda : @Composable (l_2) -> Unit {
    @Composable
    override fun invoke(entry: l_2) = Unit
}
