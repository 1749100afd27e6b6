/*
 * Draws the confirm button's contents in a row: a 20dp spinner tinted onPrimary while an upload is
 * in progress, otherwise a 20dp check icon, followed by an 8dp gap and the confirm label.
 */
package app.avatar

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
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alderex.R

@Composable
internal fun RowScope.AvatarButtonContent(uiState: State<AvatarUiState>) {
    // Reading uiState.value during composition subscribes this function, so it recomposes and
    // swaps spinner and icon when the upload flag changes.
    if (uiState.value.isUploading) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            strokeWidth = 2.dp
        )
    } else {
        // A null content description keeps accessibility services from announcing the icon, and
        // the label beside it names the action.
        Icon(Icons.Default.Check, contentDescription = null, modifier = Modifier.size(20.dp))
    }
    Spacer(Modifier.width(8.dp))
    Text(stringResource(R.string.avatar_confirm), style = MaterialTheme.typography.titleMedium)
}
