/*
 * Shows the membership service agreement heading as bold titleLarge text. Only its color comes
 * from the supplied AppThemeColors, and the typography comes from MaterialTheme.
 */
package app.vip.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppThemeColors

@Composable
internal fun VipAgreementTitle(colors: AppThemeColors) {
    Text(
        text = "会员服务协议",
        style = MaterialTheme.typography.titleLarge,
        fontWeight = FontWeight.Bold,
        color = colors.textPrimary,
    )
}
