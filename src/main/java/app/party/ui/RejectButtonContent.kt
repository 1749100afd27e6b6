/*
 * Fills a reject button's row: a small spinner while loading, otherwise a close icon, a gap and
 * the localized reject label.
 */
package app.party.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R

@Composable
internal fun androidx.compose.foundation.layout.RowScope.RejectButtonContent(loading: Boolean) {
    // The spinner replaces all three other children, so the row shows no label while loading and
    // its width may change.
    if (loading) CircularProgressIndicator(
        modifier = Modifier.size(16.dp),
        strokeWidth = 2.dp,
    ) else {
        // The icon and the spinner share the 16dp size.
        Icon(Icons.Default.Close, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.party_invitation_reject), style = MaterialTheme.typography.labelMedium)
    }
}
