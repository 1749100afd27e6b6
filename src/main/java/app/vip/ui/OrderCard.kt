/*
 * Renders one recharge order as a two-column row. The left column shows the product name, the
 * payment time and, for timed-out orders, a notice line. The right column shows the amount in yuan
 * and the order status label. The caller decides whether the order timed out and which accent
 * color to use, so the card holds no state of its own.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.SpacingScale
import com.alderex.data.remote.model.OrderItem
import java.time.LocalDateTime

/**
 * 单个充值记录卡片
 */
@Composable
fun OrderCard(item: OrderItem, isTimeout: Boolean, primaryColor: ULong) {
    // SpaceBetween pushes the amount column to the right edge, and Top alignment keeps both
    // columns level even when the timeout line makes the left one taller.
    Row(
        Modifier.fillMaxWidth().padding(SpacingScale.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // 左侧: 商品名 + 支付时间
        Column(Modifier.weight(1f).padding(end = SpacingScale.medium)) {
            Text(
                text = item.displayProductName,
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.SemiBold,
                color = if (isTimeout) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
            )
            Spacer(Modifier.height(4.dp))
            // The payment time is preferred, and the creation time is the fallback for orders that
            // were never paid.
            val timeStr = item.paidAt ?: item.createdAt
            val formattedTime = try {
                // A space-separated timestamp such as yyyy-MM-dd HH:mm:ss.SSS becomes
                // yyyy-MM-ddTHH:mm:ss, which ISO LocalDateTime.parse accepts. A string with no '.'
                // is kept whole.
                val dt = LocalDateTime.parse(timeStr.replace(" ", "T").substringBefore("."))
                String.format("%d-%02d-%02d %02d:%02d", dt.year, dt.monthValue, dt.dayOfMonth, dt.hour, dt.minute)
            } catch (e: Exception) {
                timeStr
            }
            Text(
                text = formattedTime,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            if (isTimeout) {
                Spacer(Modifier.height(4.dp))
                Text(
                    "订单超时未支付",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(0.7f)
                )
            }
        }
        // 右侧: 金额 + 状态标签
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = "¥${String.format("%.2f", item.amountYuan)}",
                style = MaterialTheme.typography.bodyLarge,
                fontWeight = FontWeight.Bold,
                color = androidx.compose.ui.graphics.Color(primaryColor)
            )
            Spacer(Modifier.height(6.dp))
            OrderStatusLabel(item.status)
        }
    }
}
