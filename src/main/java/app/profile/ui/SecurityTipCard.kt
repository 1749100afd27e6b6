/*
 * Draws a padded, full-width column holding a bold security heading and three short tip lines, all
 * colored from the passed AppThemeColors.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

@Composable
internal fun ColumnScope.SecurityTipCard(uiState: AppThemeColors) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(14.dp),
    ) {
        // The heading is bold, 13sp and in primary, while the tips below are 12sp in
        // textSecondary.
        Text(
            text = "🛡️ 安全建议",
            style = MaterialTheme.typography.bodySmall,
            color = uiState.primary,
            fontWeight = FontWeight.Bold,
            fontSize = 13.sp,
        )
        // A 6dp gap separates the heading from the first tip.
        Spacer(modifier = Modifier.height(6.dp))
        // Each tip sets lineHeight 20sp over a 12sp font, so a tip that wraps keeps even spacing
        // between its lines; the explicit fontSize overrides the size that bodySmall carries.
        Text(
            text = "· 如发现陌生设备或地区登录，请立即移除对应设备并保管好短信验证码",
            style = MaterialTheme.typography.bodySmall,
            lineHeight = 20.sp,
            fontSize = 12.sp,
            color = uiState.textSecondary,
        )
        // The tips repeat the same styling, so changing one without the others makes them differ.
        Text(
            text = "· 勿在公共网络使用账号，避免信息泄露",
            style = MaterialTheme.typography.bodySmall,
            lineHeight = 20.sp,
            fontSize = 12.sp,
            color = uiState.textSecondary,
        )
        Text(
            text = "· 开启实名认证可增强账号安全性",
            style = MaterialTheme.typography.bodySmall,
            lineHeight = 20.sp,
            fontSize = 12.sp,
            color = uiState.textSecondary,
        )
    }
}
