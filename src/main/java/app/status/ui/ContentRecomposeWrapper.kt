package app.status.ui

import androidx.compose.runtime.Composable

/**
 * Captures every argument of the row so that it can be drawn again later with the same values.
 */
class ContentRecomposeWrapper(
    val count: Int,
    val maxLines: Int,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val content: () -> Unit,
) {
    /** Draws InteractionStatsRow with the stored values. */
    @Composable
    operator fun invoke() {
        InteractionStatsRow(
            count,
            maxLines,
            enabled,
            onClick,
            content,
        )
    }
}
