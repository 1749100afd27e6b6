/*
 * Shows the bold "订单记录" heading in the theme's primary text colour, as a composable passed
 * wherever a title slot is expected.
 */
package app.vip.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

internal class OrderHistoryTitle(
    private val theme: AppThemeColors
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text("订单记录", color = theme.textPrimary, fontWeight = FontWeight.Bold)
    }
}
