/*
 * Shows the accepted-invitation label as medium label-style text, colored with the primary color
 * of the theme colors passed in.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
private fun InvitationAcceptedLabel(textColor: AppThemeColors) {
    Text(
        text = stringResource(R.string.party_invitation_accepted),
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        style = MaterialTheme.typography.labelMedium,
        color = textColor.primary,
    )
}
