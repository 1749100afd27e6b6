/*
 * Draws the my-party top bar's title as a composable function object: fixed text in the theme's
 * primary text colour, at semibold weight.
 */
package myparty

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

/** Title of the my-party top bar (AppBarSlot 9). */
class MyPartyTitleText(private val colors: AppThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("我的酒局", color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
    }
}
