/*
 * Renders a fixed, bold, small section header as a lazy list item, padded 16dp sideways and 4dp
 * vertically, in the theme's secondary text color.
 */
package app.profile.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun LazyItemScope.CurrentDeviceHeader(state: AppThemeColors) {
    // The color, weight and 0.5sp letter spacing passed here override the labelSmall style's own
    // values.
    Text(
        text = "当前设备",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
        color = state.textSecondary,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.5.sp,
        style = MaterialTheme.typography.labelSmall
    )
}
