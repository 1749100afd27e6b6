/*
 * Fills the caller's row with an 18 dp location icon, a 6 dp gap and the bold location-send label
 * from string resources. The three items are laid out left to right in the order they are emitted.
 */
package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alderex.R

@Composable
fun RowScope.LocationSendButtonLambda() {
    // With a null contentDescription, accessibility services skip the icon and announce only the
    // text label beside it.
    Icon(
        imageVector = Icons.Default.LocationOn,
        contentDescription = null,
        modifier = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(6.dp))
    Text(stringResource(R.string.location_send_button), style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Bold)
}
