/*
 * Lays out the refund details of one OrderItem in a padded column: a heading, a faint divider
 * between medium spacers, then amount and time rows, then a reason row only when a reason is
 * present. The amount and time rows are always shown and fall back to a dash when their values are
 * null, while the reason row is left out entirely when it has nothing to say.
 */
package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.theme.SpacingScale
import com.alderex.data.remote.model.OrderItem

@Composable
private fun ColumnScope.RefundInfoCardContent(
    item: OrderItem,
) {
    Column(
        modifier = Modifier
            .padding(SpacingScale.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = "退款信息",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
            fontWeight = FontWeight.SemiBold,
        )

        Spacer(Modifier.height(SpacingScale.medium))
        // The outline colour is drawn at 8% alpha, so the rule reads as a faint separator rather
        // than a hard line.
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.08f))
        Spacer(Modifier.height(SpacingScale.medium))

        infoRow("退款金额", item.refundAmountYuan?.let { "¥%.2f".format(it.toDouble()) } ?: "—")
        Spacer(Modifier.height(SpacingScale.small))
        // A non-null refundAt is passed to formatDateTime. A null value shows the same dash as the
        // amount row, so both rows stay aligned.
        infoRow("退款时间", item.refundAt?.let { formatDateTime(it) } ?: "—")

        // Refund reason, shown only when not blank
        item.refundReason?.takeIf { it.isNotBlank() }?.let { reason ->
            Spacer(Modifier.height(SpacingScale.small))
            infoRow("处理原因", reason)
        }
    }
}
