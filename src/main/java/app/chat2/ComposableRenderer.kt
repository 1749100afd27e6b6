package app.chat2

import androidx.compose.runtime.Composable

import app.profile.ui.ProfileSection
import app.social.ui.ScanSection

/** Draws one of several sections that take a single callback; [kind] selects the section. */
class ComposableRenderer(
    private val kind: Int,
    private val callback: () -> Unit,
) {

    @Composable
    fun invoke() {
        // Any kind other than 0, 1 or 2 draws ScanSection.
        when (kind) {
            0 -> ChatPanel(callback)
            1 -> GroupPartyListSection(callback)
            2 -> ProfileSection(callback)
            else -> ScanSection(callback)
        }
    }
}
