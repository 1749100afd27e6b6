package app.status.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Captures every argument of the row so that it can be re-invoked later as a plain (Composer, Int)
 * function with the same values.
 */
class ContentRecomposeWrapper(
    val count: Int,
    val maxLines: Int,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val content: () -> Unit,
    val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored and only the stored flags are passed on. Setting bit 0
     * forces InteractionStatsRow to run instead of being skipped, and updateChangedFlags adapts
     * the stored flags for this re-invocation.
     */
    override fun invoke(composer: Composer, changed: Int) {
        InteractionStatsRow(
            count,
            maxLines,
            enabled,
            onClick,
            content,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
