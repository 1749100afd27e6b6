/*
 * Builds the Compose UI for a VIP order detail screen. OrderDetailScreen collects the view model's
 * UI state, picks an order number, and passes the Scaffold padding, the State holder and the view
 * model on to OrderDetailContent. The card composables below each take a nullable OrderItem and
 * draw label/value rows through InfoRow, leaving out rows whose fields are null or blank. The
 * auto-renew display combines the order's own flag with a separately fetched status response. The
 * cancel action arrives as a callback, so these composables keep no state of their own. Timestamps
 * go through formatDateTime, which returns the raw text when parsing fails.
 */
package app.vip.ui

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import androidx.lifecycle.viewmodel.compose.viewModel

import app.profile.ui.ScreenChromeLambda
import app.theme.Spacing
import app.theme.SpacingScale
import app.theme.TinySpacing
import app.theme.WhereDrunkColors

import com.alderex.data.remote.model.AutoRenewStatusResponse
import com.alderex.data.remote.model.OrderItem
import com.alderex.ui.vip.OrderDetailViewModel

import java.time.LocalDateTime

/** 单行信息（标签+值，两端对齐） */
@Composable
private fun InfoRow(label: String, value: String) {
    // SpaceBetween pins the label to the start edge and the value to the end edge, so every card
    // lines its values up on the right.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            label,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            value,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * The order number argument is only a fallback, and the view model comes from hiltViewModel by
 * default. Everything that loads or cancels goes through that view model.
 */
@Composable
fun OrderDetailScreen(
    orderNo: String,
    onBack: () -> Unit = {},
    viewModel: OrderDetailViewModel = hiltViewModel(),
) {
    val colors = WhereDrunkColors.LocalThemeColors.current
    // The State object is kept as well as the delegated value because the State itself is handed
    // to OrderDetailContent. The delegate here is read only to resolve the order number.
    val uiState = viewModel.uiStateFlow.collectAsState()
    val state by uiState
    // Example: while the state's orderNo is "" or whitespace, the navigation argument is used;
    // once the view model fills in a non-blank number, that number wins.
    val actualOrderNo = state.orderNo.takeIf { it.isNotBlank() } ?: orderNo
    Scaffold(
        topBar = {
            ScreenChromeLambda(colors, onBack, 14)()
        },
    ) { inner ->
        OrderDetailContent(inner, uiState, viewModel, actualOrderNo)
    }
}

/**
 * Shows the auto-renew status line. When an agreement is active, it adds plan and next-charge
 * details plus a cancel button. Caller-supplied success and error messages appear underneath.
 */
@Composable
private fun AutoRenewInfoRow(
    order: OrderItem?,
    statusResponse: AutoRenewStatusResponse?,
    errorMessage: String?,
    statusMessage: String?,
    isCancelling: Boolean,
    onCancelClick: () -> Unit,
) {
    val orderFlag = order?.autoRenew == true
    val hasActiveAgreement = statusResponse?.hasActiveAgreement == true
    // Branch order matters. A false or null order flag always reads "未开启", even if the response
    // reports an active agreement. With the flag set, a null response means the status is still
    // being confirmed, and a response without an active agreement reads "已关闭".
    val status =
        when {
            !orderFlag -> "未开启"
            hasActiveAgreement -> "已开启"
            statusResponse != null -> "已关闭"
            else -> "状态确认中"
        }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        InfoRow("自动续费", status)
        // Details and the cancel button appear only with an active agreement, so a closed or
        // unconfirmed status offers no cancel action.
        if (hasActiveAgreement) {
            val nextRenewText = statusResponse?.nextRenewTime?.let { formatDateTime(it) }
            val planNameText = statusResponse?.planName.takeUnless { it.isNullOrBlank() }?.let { "套餐：$it" }
            // Example: with a blank planName and a next renew time present, only the "下次扣款：" part
            // is kept and no separator is added.
            val nextRenewDisplay = nextRenewText.takeUnless { it.isNullOrBlank() }?.let { "下次扣款：$it" }
            // listOfNotNull drops missing parts before joining with " · ". When both parts are
            // null the result is empty, so the spacer and text below are skipped.
            val detailText =
                listOfNotNull(planNameText, nextRenewDisplay)
                    .joinToString(" · ")
            if (detailText.isNotBlank()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    detailText,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The button is disabled while isCancelling is true, which blocks repeated taps until
            // the caller clears the flag. Its label switches to "处理中..." during that time.
            TextButton(
                onClick = onCancelClick,
                enabled = !isCancelling,
                modifier = Modifier.align(Alignment.End),
            ) {
                Text(
                    if (isCancelling) "处理中..." else "取消自动续费",
                )
            }
        }
        // The status and error messages are independent, so both can show at once, status first.
        if (!statusMessage.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                statusMessage,
                style = MaterialTheme.typography.bodySmall,
                color = Color(0xFF2E7D32),
            )
        }
        if (!errorMessage.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                errorMessage,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error,
            )
        }
        // The note about charges is tied to the order flag alone, so it also shows while the
        // status is unconfirmed or closed.
        if (orderFlag) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                "关闭仅停止后续扣费，不影响当前已购VIP有效期。",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.72f),
            )
        }
    }
}

/**
 * Lays out the order-information card. All auto-renew arguments are passed unchanged to
 * AutoRenewInfoRow, which sits between the price rows and the refund summary.
 */
@Composable
internal fun OrderInfoCard(
    order: OrderItem?,
    statusResponse: AutoRenewStatusResponse?,
    errorMessage: String?,
    statusMessage: String?,
    isCancelling: Boolean,
    onCancelClick: () -> Unit,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Spacing.large),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
    ) {
        Column(modifier = Modifier.padding(Spacing.large), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                "订单信息",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            order?.orderNo?.takeIf { it.isNotBlank() }?.let { InfoRow("订单号", it) }
            order?.displayProductName?.takeIf { it.isNotBlank() }?.let { InfoRow("vip套餐", it) }
            // Amounts are rendered with two decimals, e.g. 12.5 becomes "¥12.50".
            order?.amountYuan?.let { InfoRow("订单金额", "¥${"%.2f".format(it)}") }
            // The original price shows only when it is strictly above the paid amount. For
            // example, 30.0 against 25.0 shows "¥30.00", while equal values hide the row.
            order?.originalAmount?.takeIf { it > order.amountYuan }?.let {
                InfoRow("原价", "¥${"%.2f".format(it)}")
            }
            // Only values within 0..100 are shown, and they appear as a bare number, e.g. 85 shows
            // "85". Values such as 120 or -5 hide the row.
            order?.discountPercent?.takeIf { it in 0..100 }?.let { discount ->
                InfoRow("折扣比例", "$discount")
            }
            AutoRenewInfoRow(
                order = order,
                statusResponse = statusResponse,
                errorMessage = errorMessage,
                statusMessage = statusMessage,
                isCancelling = isCancelling,
                onCancelClick = onCancelClick,
            )
            // This is a three-way field: true shows "是", false shows "否", and null omits the row
            // entirely.
            if (order?.refundMonthlyRefunded == true) {
                InfoRow("本月是否已退款", "是")
            } else if (order?.refundMonthlyRefunded == false) {
                InfoRow("本月是否已退款", "否")
            }
            // A refund count of zero or less hides the row.
            order?.refundCount?.takeIf { it > 0 }?.let {
                InfoRow("订单退款次数", "${it}次")
            }
        }
    }
}

/**
 * Turns the order status into a large icon and a coloured label centred above the cards.
 */
@Composable
internal fun OrderStatusHeader(
    order: OrderItem?
) {
    // Matching is exact and case-sensitive. For example, "paid" falls to the else branch and is
    // shown verbatim with the Info icon. A null or blank status shows "订单状态未知".
    val badge =
        when (order?.status) {
            "PENDING" ->
                Triple(
                    Icons.Default.Info,
                    "待支付",
                    Color(0xFFF9A825)
                )

            "PAID" ->
                Triple(
                    Icons.Default.CheckCircle,
                    "已支付",
                    Color(0xFF4CAF50)
                )

            "REFUNDED" ->
                Triple(
                    Icons.Default.Info,
                    "已退款",
                    Color(0xFFE65100)
                )

            "CANCELLED" ->
                Triple(
                    Icons.Default.Cancel,
                    "已取消",
                    MaterialTheme.colorScheme.onSurfaceVariant
                )

            "FAILED" ->
                Triple(
                    Icons.Default.Cancel,
                    "支付失败",
                    MaterialTheme.colorScheme.error
                )

            else ->
                Triple(
                    Icons.Default.Info,
                    order?.status.takeUnless { it.isNullOrBlank() } ?: "订单状态未知",
                    MaterialTheme.colorScheme.onSurfaceVariant
                )
        }
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(vertical = SpacingScale.extraLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon has no content description because the same status label is drawn as text
        // beneath it.
        Icon(
            badge.first,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = badge.third
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            badge.second,
            style = MaterialTheme.typography.titleLarge,
            color = badge.third,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Shows the payment card. The order number is rendered as a button that copies it.
 */
@Composable
internal fun PaymentInfoCard(
    order: OrderItem?,
    fallbackOrderNo: String,
) {
    val clipboardManager = LocalClipboardManager.current
    // The order's own number is preferred, and the caller's fallback is used when it is null or
    // blank.
    val displayOrderNo = order?.orderNo.takeUnless { it.isNullOrBlank() } ?:
    fallbackOrderNo
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Spacing.large),
        elevation = CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
    ) {
        Column(modifier = Modifier.padding(Spacing.large), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(
                "支付信息",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // A null channel label shows "-", but a blank one shows an empty value.
            InfoRow("支付方式", order?.channelLabel ?: "-")
            order?.paidAt?.let { InfoRow("支付时间", formatDateTime(it)) }
            // Unlike OrderStatusHeader, this row shows the raw status code without mapping it.
            InfoRow("订单状态", order?.status ?: "-")
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment= Alignment.CenterVertically
            ) {
                Text(
                    "订单号",
                    style=MaterialTheme.typography.bodyMedium,
                    color =MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // A tap copies the full number to the system clipboard. The label is cut to one
                // line with an ellipsis, so long numbers are recoverable only through the copy.
                OutlinedButton(
                    onClick= {
                        clipboardManager.setText(AnnotatedString(displayOrderNo))
                    },
                    contentPadding=PaddingValues(
                        horizontal=12.dp,vertical=0.dp
                    )
                ) {
                    Text(
                        displayOrderNo,
                        style=MaterialTheme.typography.bodyMedium,
                        maxLines=1,
                        overflow =TextOverflow.Ellipsis,
                    )
                }
            }
        }
    }
}

/**
 * Shows the refund card, or a "暂无退款记录" placeholder when no refund data exists.
 */
@Composable
internal fun RefundInfoCard(
    order: OrderItem?
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape =RoundedCornerShape(Spacing.large),
        elevation =CardDefaults.cardElevation(defaultElevation=TinySpacing.tiny)
    ) {
        Column(
            modifier =Modifier.padding(Spacing.large),
            verticalArrangement=Arrangement.spacedBy(10.dp)
        ) {
            Text(
                "退款信息",fontWeight=FontWeight.Bold,
                style=MaterialTheme.typography.titleMedium
            )
            // The section opens only if refundAt, refundReason or latestRefundAmount is non-null.
            // The latest-refund order number and status and the reversal fields never show on
            // their own.
            if (order?.refundAt!=null || order?.refundReason!=null || order?.latestRefundAmount!=null) {
                order?.refundAt?.let { InfoRow("退款时间", formatDateTime(it)) }
                order?.latestRefundAmount?.let {
                    InfoRow("退款金额", "¥${"%.2f".format(it)}")
                }
                order?.latestRefundOrderNo?.takeIf { it.isNotBlank() }?.let { InfoRow("退款订单号", it) }
                // The status is upper-cased before matching, so "success" maps to "成功".
                // Unrecognised values are shown as received.
                order?.latestRefundStatus?.takeIf { it.isNotBlank() }?.let {
                    val mapped =
                        when (it.uppercase()) {
                            "PENDING" -> "处理中"
                            "SUCCESS" -> "成功"
                            "FAILED" -> "失败"
                            else -> it
                        }
                    InfoRow("退款状态", mapped)
                }
                // Reversal fields use the same labels as the refund fields, so "退款时间" or "退款原因"
                // can appear twice on one card.
                order?.reversalRefundReason?.takeIf { it.isNotBlank() }?.let { InfoRow("退款原因", it) }
                order?.reversalRefundAt?.let { InfoRow("退款时间", formatDateTime(it)) }
                // This block runs only when refundAt or refundReason is set. If latestRefundAmount
                // alone opened the section, refundAmountYuan stays hidden.
                if (order?.refundAt != null || order?.refundReason != null) {
                    order?.refundAmountYuan?.let { InfoRow("退款金额", "¥${"%.2f".format(it)}") }
                    order?.refundReason?.takeIf { it.isNotBlank() }?.let { InfoRow("退款原因", it) }
                }
            } else {
                Text(
                    "暂无退款记录",
                    style=MaterialTheme.typography.bodyMedium,
                    color =MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }

        }
    }
}

// ─── 工具 ─────────────────────────────────────────────────────────────────────

private fun formatDateTime(iso: String): String {
    // Spaces become "T" and everything from the first "." is dropped before parsing, which strips
    // fractional seconds. A value shaped "YYYY-MM-DD hh:mm:ss.SSS" comes out as "YYYY-MM-DD
    // hh:mm". Input with a zone suffix but no fraction fails LocalDateTime.parse, and any
    // exception returns the input unchanged.
    return try {
        val dt = LocalDateTime.parse(iso.replace(
            " ",
            "T"
        )
            .substringBefore("."))
        "%d-%02d-%02d %02d:%02d".format(dt.year,dt.monthValue,dt.dayOfMonth,dt.hour,dt.minute)
    }
    catch (_:Exception){iso}
}
