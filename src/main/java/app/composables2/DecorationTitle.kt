/*
 * A composable top-bar title that draws the fixed text 个性装扮 in semi-bold, coloured by the
 * textPrimary of the theme colours given at construction.
 */
package app.composables2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

/** Title of the decoration page's top bar (AppBarSlot 2). */
class DecorationTitle(private val colors: AppThemeColors) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("个性装扮", color = colors.textPrimary, fontWeight = FontWeight.SemiBold)
    }
}
