/*
 * Chooses one of four selection sections by variant and passes each the same value and change
 * callback.
 */
package app.party.ui

import androidx.compose.runtime.Composable
import app.social.ui.LevelSelectionSection
import app.status.ui.PublishStatusComponents

private class SwitchingComposable(private val variant: Int, private val value: Int, private val content: (Int) -> Unit) {
    @Composable
    operator fun invoke() {
        // Variants 0, 1 and 2 map to fixed sections; any other number falls through to the expire
        // section.
        when (variant) {
            0 -> QuickPartyParticipantsSection(value, content)
            1 -> LevelSelectionSection(value, content)
            2 -> PublishStatusComponents.drunkLevelSection(value, content)
            else -> PublishStatusComponents.expireSection(value, content)
        }
    }
}
