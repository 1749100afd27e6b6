/*
 * Draws a small badge holding a fixed text label in the theme's warning colour, at 11sp medium
 * weight, padded 8dp horizontally and 4dp vertically. It reads only the theme passed in.
 */
package app.party.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
fun CreatorBadgeContent(theme: AppThemeColors) {
    Text(
        text = "发起人",
        modifier =
            Modifier.padding(
                horizontal = 8.dp,
                vertical = 4.dp,
            ),
        color = theme.statusWarning,
        fontSize = 11.sp,
        fontWeight = FontWeight.Medium,
    )
}
