/*
 * Wraps a label in a class whose invoke is composable, so an instance is called like a function to
 * draw the localized invitation-rejected string in the theme's error status color, in label-medium
 * type with small padding.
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

private class InvitationRejectedLabel(
    private val colors: AppThemeColors
) {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(R.string.party_invitation_rejected),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            color = colors.statusError,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
