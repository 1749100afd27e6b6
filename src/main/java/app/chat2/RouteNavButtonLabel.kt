/*
 * Supplies the fixed text label of a route navigation button as row-scoped composable content.
 */
package app.chat2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

class RouteNavButtonLabel(private val theme: AppThemeColors) : Function3<RowScope, Composer?, Int, Unit> {
    override fun invoke(text: RowScope, p: Composer?, p1: Int) {
        // A composable lambda compiles to a function of its receiver, the composer and its change flags.
        val content: @Composable RowScope.() -> Unit = {
            Text(
                text = "🗺 高德导航",
                color = theme.textOnPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The receiver, composer and change flags are passed on untouched, so the Text is recorded
        // in the caller's composition. The cast relies on the lambda having that three-parameter
        // runtime shape.
        @Suppress("UNCHECKED_CAST")
        (content as (RowScope, Composer?, Int) -> Unit)(text, p, p1)
    }
}
