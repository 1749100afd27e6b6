/*
 * Fills a row with the get-location button's content: a 16dp location icon, a 4dp gap and the
 * R.string.status_get_location label. Both the icon and the label are tinted with the palette's
 * primary colour. The RowScope receiver makes the caller's row lay the three pieces side by side.
 */
package app.status.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors
import com.alderex.R

@Composable
fun RowScope.LocationButtonContent(palette: AppThemeColors) {
    // The icon has no content description because the label next to it carries the meaning.
    Icon(imageVector = Icons.Default.MyLocation, contentDescription = null, modifier = Modifier.size(16.dp), tint = palette.primary)
    Spacer(Modifier.width(4.dp))
    Text(text = stringResource(R.string.status_get_location), color = palette.primary, fontSize = 13.sp)
}
