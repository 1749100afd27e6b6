/*
 * Renders the bold order-detail heading in the palette's primary text colour, taking no text from
 * the caller, so the wording is fixed.
 */
package app.vip.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

// ═══════════════════════════════════════════════════════════
// 订单详情标题
// ═══════════════════════════════════════════════════════════

@Composable
internal fun OrderDetailTitle(palette: AppThemeColors) {
    Text("订单详情", fontWeight = FontWeight.Bold, color = palette.textPrimary)
}
