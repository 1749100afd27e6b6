/*
 * Holds the arguments of one mood composable call and calls moodBadge or moodLabel again with them
 * when invoked.
 */
package app.profile.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.status.ui.moodLabel
import app.theme.AppThemeColors

class ScreenLambda(
    val label: String,
    val content: String,
    val mood: AppThemeColors,
    val changed: Int,
    val variant: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Re-runs the composable selected by variant with the captured arguments
        when (variant) {
            // Variant 0 picks moodBadge, and any other value, such as 1, picks moodLabel. Both get
            // the stored changed flags with the lowest bit set, not changedFlags.
            0 -> moodBadge(label, content, mood, composer, updateChangedFlags(changed or 1))
            else -> moodLabel(label, content, mood, composer, updateChangedFlags(changed or 1))
        }
    }
}
