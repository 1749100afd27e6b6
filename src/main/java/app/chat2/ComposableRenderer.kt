package app.chat2

import androidx.compose.runtime.Composable

import app.profile.ui.LogoutButton
import app.social.ui.PermissionRationale

/**
 * Draws one of several sections that take a single callback; [kind] selects the section. The ChatPanel, ProfileSection
 * and ScanSection that no file declares are their packages' sections of a single callback, as GroupPartyListSection
 * is: the group page's StartPartySection, the profile's LogoutButton and the scanner's PermissionRationale.
 */
class ComposableRenderer(
    private val kind: Int,
    private val callback: () -> Unit,
) {

    @Composable
    fun invoke() {
        // Any kind other than 0, 1 or 2 draws PermissionRationale.
        when (kind) {
            0 -> StartPartySection(callback)
            1 -> GroupPartyListSection(callback)
            2 -> LogoutButton(callback)
            else -> PermissionRationale(callback)
        }
    }
}
