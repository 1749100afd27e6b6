/*
 * Renders the order detail screen from one UI state, choosing between a spinner, an error with
 * retry, or the scrollable order details, in that priority. Retry and the auto-renew action both
 * reach the view model through OrderDetailCallback, with kinds 0 and 1. The refund card appears
 * only when the order carries some sign of a refund.
 */
package app.vip.ui

import app.theme.SpacingScale
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.ui.vip.OrderDetailViewModel

/**
 * 订单详情内容
 */
@Composable
internal fun OrderDetailContent(paddingValues: PaddingValues, uiState: State<OrderDetailUiState>, viewModel: OrderDetailViewModel, orderId: String) {
    val uiStateValue = uiState.value
    when {
        // isLoading is checked first, so a state that is both loading and failed shows only the
        // spinner.
        uiStateValue.isLoading -> {
            Box(modifier = Modifier.fillMaxSize().padding(paddingValues), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
        uiStateValue.error != null -> {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues).padding(SpacingScale.extraLarge),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = uiState.value.error ?: "订单详情加载失败",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                    Spacer(modifier = Modifier.height(SpacingScale.large))
                    // Kind 0 makes the callback call loadOrderDetail, so retry repeats the load.
                    Button(onClick = OrderDetailCallback(0, viewModel)) {
                        Text("重试")
                    }
                }
            }
        }
        else -> {
            // order can still be null here, because this branch only requires not loading and no
            // error. The header and cards take the nullable value.
            val order = uiStateValue.order
            // Insets are applied before verticalScroll, so they stay fixed. The inner padding
            // belongs to the scrolled content and moves with it.
            Column(
                modifier = Modifier.fillMaxSize().padding(paddingValues).verticalScroll(rememberScrollState()).padding(SpacingScale.large),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                OrderStatusHeader(order)
                Spacer(modifier = Modifier.height(SpacingScale.large))
                // The kind 1 callback does nothing unless auto-renew is on and no cancellation is
                // running, so the card can be given it unconditionally.
                OrderInfoCard(order, uiStateValue.autoRenewStatus, uiStateValue.autoRenewError, uiStateValue.autoRenewMessage, uiStateValue.isCancellingAutoRenew, OrderDetailCallback(1, viewModel))
                Spacer(modifier = Modifier.height(SpacingScale.medium))
                PaymentInfoCard(order, orderId)
                // Any one sign is enough: status REFUNDED, any non-null refund amount (including
                // zero), or a non-blank refund time or reason. For example, a PAID order with a
                // refundReason still shows the card. A null order yields false.
                val shouldShowRefund = order?.let {
                    it.status == "REFUNDED" || it.refundAmountCents != null ||
                        !it.refundAt.isNullOrBlank() ||
                        !it.refundReason.isNullOrBlank()
                } ?: false
                // The extra null check lets the compiler smart-cast order to non-null for
                // RefundInfoCard.
                if (shouldShowRefund && order != null) {
                    Spacer(modifier = Modifier.height(SpacingScale.medium))
                    RefundInfoCard(order)
                }
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    "如需帮助请联系客服 support@helpdesk.example",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = SpacingScale.large).align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.height(SpacingScale.extraLarge))
            }
        }
    }
}
