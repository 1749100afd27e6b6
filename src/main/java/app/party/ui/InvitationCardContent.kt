/*
 * Shows the invitation's party title, after passing it through StringUtils2.truncate with the
 * argument 1, in the secondary text color and headline-medium style.
 */
package app.party.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.theme.AppThemeColors
import app.ui.text.StringUtils2
import com.alderex.data.remote.model.PartyInvitationInfo

/**
 * Centered headline of the invitation card, built from the party title.
 */
class InvitationCardContent(
    private val invitation: PartyInvitationInfo,
    private val colors: AppThemeColors,
) {
    @Composable
    operator fun invoke() {

        // The Box has no size modifier, so the centering only has an effect when the parent makes
        // the Box larger than its text.
        Box(contentAlignment = Alignment.Center) {
            Text(
                text = StringUtils2.truncate(1, invitation.partyTitle),
                color = colors.textSecondary,
                style = MaterialTheme.typography.headlineMedium
            )
        }

    }
}
