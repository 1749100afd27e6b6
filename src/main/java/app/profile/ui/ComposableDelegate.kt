/*
 * Draws a real-name auth state with the given modifier: kind 0 draws the pending content, and any
 * other kind draws the verified content.
 */
package app.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableDelegate(
    private val content: RealNameAuthUiState,
    private val modifier: Modifier,
    private val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> RealNameAuthContentViews.pendingContent(content, modifier)
            else -> RealNameAuthContentViews.verifiedContent(content, modifier)
        }
    }
}
