/*
 * Holds eight header arguments captured at construction and, when invoked as a composable, passes
 * them unchanged and in the same order to ProfileHeader.
 */
package app.profile.ui

import androidx.compose.runtime.Composable

internal class ComposableInvoker(
    private val title: String,
    private val subtitle: String,
    private val hint: String,
    private val maxLines: Int,
    private val enabled: Boolean,
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val onTertiary: () -> Unit
) {
    // Re-runs the header with the captured arguments when its scope recomposes.
    @Composable
    operator fun invoke() {
        ProfileHeader(title, subtitle, hint, maxLines, enabled, onPrimary, onSecondary, onTertiary)
    }
}
