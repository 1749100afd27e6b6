/*
 * Draws a small decorative search glyph at 17dp, tinted with the palette's secondary text color at
 * 40% alpha; its null content description keeps screen readers from announcing it.
 */
package app.social.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppThemeColors

private class SearchIconContent(
    val palette: AppThemeColors,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Icon(
            Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(17.dp),
            tint = palette.textSecondary.copy(alpha = 0.4f),
        )
    }
}
