/*
 * Draws a 34 dp square tappable box tinted with the theme's secondary text colour at 10% alpha,
 * centring one 16 sp glyph and calling onClick on each tap.
 */
package app.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.composables.StringUtils
import app.theme.AppThemeColors

@Composable
internal fun BadgedBoxContentLambda(avatarColors: AppThemeColors, onClick: () -> Unit) {
    // The size passes through StringUtils.decorate before background and clickable are chained, so
    // both act on the decorated 34 dp area.
    Box(
        modifier = StringUtils.decorate(17, Modifier.size(34.dp)).background(avatarColors.textSecondary.copy(alpha = 0.1f)).clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text("\ud83d\udd14", fontSize = 16.sp)
    }
}
