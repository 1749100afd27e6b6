/*
 * Renders one of several composables that take only the theme colours, chosen by a numeric kind,
 * and passes the colours straight through.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import app.chat2.ChatSearchEmptyGuide
import app.party.ui.PrivateBadge
import app.profile.ui.SettingsDivider
import app.profile.ui.formDivider
import app.status.ui.StoryBubblePlaceholder
import app.status.ui.ChuggingParticles
import app.theme.AppThemeColors

private class ComposableRouter(
    private val kind: Int,
    private val item: AppThemeColors,
) {
    @Composable
    operator fun invoke() {
        // Kinds 0 to 7 map one to one; any other value, negative or above 7, falls through to
        // StoryBubblePlaceholder, so an unknown kind still draws something.
        when (kind) {
            0 -> AgreementDivider(item)
            1 -> PrivacyPolicyContent(item)
            2 -> ServiceAgreementContent(item)
            3 -> ChatSearchEmptyGuide(item)
            4 -> PrivateBadge(item)
            5 -> formDivider(item)
            6 -> SettingsDivider(item)
            7 -> ChuggingParticles(item)
            else -> StoryBubblePlaceholder(item)
        }
    }
}
