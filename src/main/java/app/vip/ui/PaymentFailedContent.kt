/*
 * Shows a fixed troubleshooting block after a failed payment. It draws a small secondary-coloured
 * heading, then four bullet tips: check that the payment apps are installed and signed in, check
 * the balance or linked card, retry after checking the network, and contact support if money was
 * already taken. As a ColumnScope extension it must be called inside a Column, and it nests its
 * own padded Column there.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppThemeColors

// ═══════════════════════════════════════════════════════════
// 支付失败内容
// ═══════════════════════════════════════════════════════════

@Composable
internal fun ColumnScope.PaymentFailedContent(palette: AppThemeColors) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(
            "常见解决方案",
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.SemiBold,
            color = palette.textSecondary
        )
        Spacer(Modifier.height(8.dp))
        // The tips are a constant list and each entry becomes one row, so adding a string adds
        // another bullet in the same order.
        listOf(
            "检查微信/支付宝是否已安装并登录",
            "确认账户余额或绑卡是否充足",
            "检查网络连接后重试",
            "如已扣款请联系客服核实"
        ).forEach { tip ->
            Row(modifier = Modifier.padding(vertical = 3.dp), verticalAlignment = Alignment.Top) {
                // The bullet is a separate Text in a row aligned to Top, so a tip that wraps keeps
                // its bullet beside the first line.
                Text(
                    "• ",
                    color = palette.textSecondary,
                    fontSize = 12.sp
                )
                Text(
                    tip,
                    style = MaterialTheme.typography.bodySmall,
                    color = palette.textSecondary
                )
            }
        }
    }
}
