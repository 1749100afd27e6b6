/*
 * Renders the inside of a logout button: a small spinner while loading, otherwise a warning label,
 * both in the palette's error color. The loading flag is fixed at construction, so switching
 * between the two needs a new instance.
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

class LogoutButtonContent(
    val loading: Boolean,
    val palette: AppThemeColors
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Only one of the two children is emitted, so the spinner replaces the label rather than
        // sitting beside it.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = palette.statusError,
                strokeWidth = 2.dp
            )
        } else {
            // The explicit color, fontSize and fontWeight take precedence over the matching values
            // in the bodyMedium style. Only the style's other attributes apply.
            Text(
                text = "⚠️ 立即退出",
                color = palette.statusError,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
