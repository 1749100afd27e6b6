package app.vip.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alderex.data.remote.model.OrderItem
import com.alderex.ui.vip.OrderListViewModel

/** The orders under pull-to-refresh: loading, the error, none, or their cards; a card opens its order by number. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderListPullRefresh(state: Any?, model: OrderListViewModel, onOrderClick: (String) -> Unit, padding: PaddingValues) {
    val uiState = state as OrderListUiState
    @Suppress("UNCHECKED_CAST") val orders = uiState.orders as List<OrderItem>
    PullToRefreshBox(uiState.isRefreshing, OrderListRefreshAction(model, 1), Modifier.fillMaxSize().padding(padding)) {
        val message = when {
            uiState.isLoading && orders.isEmpty() -> null
            orders.isEmpty() -> uiState.error ?: "暂无订单记录"
            else -> ""
        }
        if (message == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else if (message.isNotEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(message, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        } else {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                itemsIndexed(orders, key = { index, order -> OrderKeyFunction(index, order) }) { _, order ->
                    OrderCard(order) { onOrderClick(order.orderNo) }
                }
            }
        }
    }
}
