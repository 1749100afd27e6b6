/*
 * Reloads the orders. With actionId 0 it first rewrites the state so its third constructor
 * argument is true.
 */
package app.vip.ui

import com.alderex.ui.vip.OrderListViewModel
import kotlinx.coroutines.flow.update

internal class OrderListRefreshAction(
    private val viewModel: OrderListViewModel,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                // The cast assumes uiState holds an OrderListUiState. Error, orders and the fourth
                // field are copied unchanged.
                viewModel.uiState.update { (it as OrderListUiState).run { OrderListUiState(error, orders, true, isRefreshing) } }
                viewModel.loadOrders()
            }
            else -> viewModel.loadOrders()
        }
    }
}
