/*
 * Draws a small padded text badge in the theme's primary color at 11sp, semibold. Its
 * single-character label is written inline instead of being read from string resources, so it is
 * not localized.
 */
package app.chat2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun ConversationBadgeContent(theme: AppThemeColors) {
    Text(
        text = "群",
        modifier = Modifier.padding(horizontal = 5.dp, vertical = 1.dp),
        color = theme.primary,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold
    )
}
