/*
 * Renders the content of a remove-device row: a warning icon tinted with the theme's error color,
 * an 8dp gap, then a fixed label.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.WhereDrunkColors.LocalThemeColors as LocalAppThemeColors

@Composable
fun RemoveDeviceRowContent() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The tint is read from the theme composition local, so it follows whatever colors the
        // surrounding theme provides; the icon has no description and is decorative.
        Icon(Icons.Filled.Warning, contentDescription = null, modifier = Modifier.size(20.dp), tint = LocalAppThemeColors.current.statusError)
        Spacer(Modifier.width(8.dp))
        Text(text = "移除设备")
    }
}
