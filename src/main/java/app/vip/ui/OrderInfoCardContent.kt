/*
 * Renders the body of the product-information card. It shows a semibold section title and a faint
 * divider, then label/value rows for the plan name and the paid amount. Last comes the auto-renew
 * row, which receives the order, renew status, status texts and refund callback unchanged.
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
import com.alderex.data.remote.model.AutoRenewStatusResponse
import com.alderex.data.remote.model.OrderItem
import dimens.Spacing

@Composable
private fun ColumnScope.OrderInfoCardContent(
    order: OrderItem?,
    renewStatus: AutoRenewStatusResponse?,
    statusText: String,
    statusDetail: String,
    canRefundRequest: Boolean,
    onRefundRequest: () -> Unit,
) {
    // Nests its own padded Column inside the ColumnScope receiver, so the large inset applies to
    // every row below.
    Column(
        modifier = Modifier
            .padding(Spacing.large),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "商品信息",
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold
        )

        Spacer(modifier = Modifier.height(Spacing.medium))
        // Outline colour at 8% alpha gives a barely visible separator between the title and the
        // rows.
        HorizontalDivider(
            color = MaterialTheme.colorScheme.outline.copy(alpha = 0.08f)
        )
        Spacer(modifier = Modifier.height(Spacing.medium))

        // A null order falls back to an em dash, so the card can render before the order is
        // available.
        InfoRow("套餐名称", order?.displayProductName ?: "—")
        Spacer(modifier = Modifier.height(Spacing.small))
        // Formats with two decimals and a yuan sign. For example, amountYuan 12.5 becomes ¥12.50,
        // and a null order shows the em dash instead.
        InfoRow("支付金额", order?.let { "¥${"%.2f".format(it.amountYuan)}" } ?: "—")
        Spacer(modifier = Modifier.height(Spacing.small))
        AutoRenewInfoRow(
            order,
            renewStatus,
            statusText,
            statusDetail,
            canRefundRequest,
            onRefundRequest
        )
    }
}
