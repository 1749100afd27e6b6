/*
 * Draws the inner content of a device logout button, swapping the label for a small spinner while
 * a request is running.
 */
package app.profile.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun RowScope.DeviceLogoutButtonContent(
    loading: Boolean,
    colors: AppThemeColors
) {
    // Both branches use the error status colour, so the button keeps the same tone whether it is
    // loading or idle.
    if (loading) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = colors.statusError,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            "退出该设备",
            color = colors.statusError,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
