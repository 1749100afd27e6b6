/*
 * Renders NebulaLayer at size when kind is 0, and StarryBrandArea at size for any other kind.
 */
package app.ui.screens

import androidx.compose.runtime.Composable

private class ComposeBlockLambda(private val flags: Int, private val kind: Int, private val size: Float) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (kind == 0) NebulaLayer(size) else StarryBrandArea(size)
    }
}
