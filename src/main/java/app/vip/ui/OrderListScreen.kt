/*
 * Renders the order history screen and the pieces that each order row uses. OrderListScreen reads
 * the view model's UI state as Compose state, so each new value recomposes the scaffold. It hands
 * the state, the model and the load-more callback to OrderListPullRefresh for the body. OrderCard
 * wraps an order in a clickable card and dims the amount for cancelled orders. OrderStatusLabel
 * maps a status code to a colored pill.
 */
package app.vip.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.WhereDrunkColors
import app.theme.Spacing
import app.theme.TinySpacing
import app.compose.scope.ComposeUtils
import app.profile.ui.ScreenChromeLambda
import com.alderex.data.remote.model.OrderItem
import com.alderex.ui.vip.OrderListViewModel

@Composable
fun OrderListScreen(
    onBack: () -> Unit = {},
    onLoadMore: (String) -> Unit = {},
    model: OrderListViewModel = hiltViewModel()
) {
    // collectAsState subscribes to the flow while this composable stays in composition, and each
    // emission triggers recomposition.
    val state by model.uiStateFlow.collectAsState()
    val themeColors = WhereDrunkColors.LocalThemeColors.current
    // The top bar builds a ScreenChromeLambda from the theme colors, the back callback and 16,
    // then invokes it. The content padding from the scaffold, it, is passed on to the list.
    Scaffold(
        topBar = {
            ScreenChromeLambda(themeColors, onBack, 16)()
        },
        content = { OrderListPullRefresh(state, model, onLoadMore, it) }
    )
}

@Composable
fun OrderCard(
    item: OrderItem,
    onClick: () -> Unit
) {
    // The status is compared as an exact, case-sensitive string, so only "CANCELLED" dims the
    // amount.
    val isCancelled = item.status == "CANCELLED"
    val amountColor =
        if (isCancelled) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
    val shape = RoundedCornerShape(Spacing.medium)
    Card(
        Modifier
            .fillMaxWidth()
            .clip(shape)
            .clickable(onClick = onClick),
        shape,
        CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        CardDefaults.cardElevation(defaultElevation = TinySpacing.tiny)
    ) {
        // Passes the raw value of the color rather than the Color itself, together with the
        // cancelled flag, to the other OrderCard overload.
        OrderCard(item, isCancelled, amountColor.value)
    }
}

@Composable
fun OrderStatusLabel(status: String) {
    // Any status code not listed falls to else, which shows the code itself in the same grey style
    // as cancelled.
    val lightStyle = when (status) {
        "PENDING" -> StatusStyle("待支付", Color(0xFFF9A825), Color(0xFFFFF8E1))
        "PAID" -> StatusStyle("已支付", Color(0xFF2E7D32), Color(0xFFE8F5E9))
        "CANCELLED" -> StatusStyle("已取消", Color(0xFF757575), Color(0xFFF5F5F5))
        "REFUNDED" -> StatusStyle("已退款", Color(0xFFE65100), Color(0xFFFFF3E0))
        "FAILED" -> StatusStyle("支付失败", Color(0xFFC62828), Color(0xFFFFEBEE))
        else -> StatusStyle(status, Color(0xFF757575), Color(0xFFF5F5F5))
    }
    Box(
        ComposeUtils.clipRounded(4f, Modifier)
            .background(lightStyle.bgColor)
            .padding(8.dp, 3.dp)
    ) {
        Text(
            lightStyle.text,
            color = lightStyle.textColor,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
