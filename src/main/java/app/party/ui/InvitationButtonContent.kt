/*
 * Fills a button row for accepting a party invitation. One flag switches it between a busy spinner
 * and an idle icon-and-label state.
 */
package app.party.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
fun RowScope.InvitationButtonContent(role: Boolean, colors: AppThemeColors) {
    // When role is true, only a 16dp spinner in colors.textOnPrimary is drawn, the same size as
    // the idle check icon, and the accept label is hidden.
    if (role) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = colors.textOnPrimary,
            strokeWidth = 2.dp,
        )
    } else {
        // In the idle state the check icon has no content description, so only the accept label is
        // announced. Because this is a RowScope extension, the icon, the 4dp gap and the text line
        // up horizontally inside the caller's Row.
        Icon(Icons.Default.Check, null, Modifier.size(16.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text(stringResource(R.string.party_invitation_accept), style = MaterialTheme.typography.labelMedium)
    }
}
