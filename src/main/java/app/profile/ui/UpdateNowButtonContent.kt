/*
 * Fills a button's row slot with a centered "立即更新" label in 14sp semibold, using the theme's
 * text-on-primary color.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

class UpdateNowButtonContent(
    val theme: AppThemeColors
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The inner Row centers the text on both axes within the space that the outer scope
        // provides.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("立即更新", color = theme.textOnPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
