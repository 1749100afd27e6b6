/*
 * Renders a payment-information card with a title and divider, an order-number row with a copy
 * icon, and rows for payment method, creation time and payment time. Values come from the optional
 * order item, and each missing value is shown as a placeholder string rather than as an empty row.
 * The caller supplies the clipboard manager, which is used only when the copy icon is tapped.
 */
package app.vip.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.SpacingScale
import com.alderex.data.remote.model.OrderItem

/**
 * If the order item is null, every row after the order number falls back to its placeholder, while
 * the order number is shown as given.
 */
internal class PaymentInfoCardContent(
    private val orderItem: OrderItem?,
    private val orderNo: String,
    private val clipboardManager: ClipboardManager,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(SpacingScale.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "支付信息",
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(SpacingScale.medium))
            // The outline colour at 8% alpha draws a faint separator between the title and the
            // detail rows.
            HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.08f))
            Spacer(Modifier.height(SpacingScale.medium))

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "订单号",
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // The inner row keeps the order number and its icon together, since the outer row
                // pushes its two children to opposite ends.
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        orderNo,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                    )
                    Spacer(Modifier.width(4.dp))
                    Icon(
                        Icons.Default.ContentCopy,
                        contentDescription = "复制订单号",
                        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                        modifier = Modifier.size(16.dp).clickable { clipboardManager.setText(AnnotatedString(orderNo)) },
                    )
                }
            }

            Spacer(Modifier.height(SpacingScale.small))
            // Plain let instead of ?.let lets a null order item or label reach the check, so null,
            // empty or "  " all become "—".
            val paymentMethodText = orderItem?.channelLabel.let { if (it.isNullOrBlank()) "—" else it }
            infoRow("支付方式", paymentMethodText)

            Spacer(Modifier.height(SpacingScale.small))
            infoRow("创建时间", orderItem?.createdAt?.let { formatDateTime(it) } ?: "—")

            Spacer(Modifier.height(SpacingScale.small))
            // A missing paid-at time shows the unpaid label rather than the dash used for creation
            // time.
            infoRow("支付时间", orderItem?.paidAt?.let { formatDateTime(it) } ?: "未支付")
        }
    }
}
