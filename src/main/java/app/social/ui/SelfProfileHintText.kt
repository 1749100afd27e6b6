/*
 * Shows a fixed hint string in the theme's secondary text color and the Material medium body
 * style, padded 18 dp horizontally and 10 dp vertically.
 */
package app.social.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

@Composable
internal fun SelfProfileHintText(colors: AppThemeColors) {
    Text(
        "这是你的个人主页",
        modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
        color = colors.textSecondary,
        style = MaterialTheme.typography.bodyMedium,
    )
}
