/*
 * Shows the location-sharing screen's title as medium-weight text in the theme's titleMedium
 * style.
 */
package app.favorites

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun ShareLocationTitleComposable() {
    Text(
        text = "分享地点",
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Medium
    )
}
