package app.vip.ui

import com.alderex.ui.vip.OrderListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlin.coroutines.Continuation

/**
 * OrderListViewModel.loadOrders: the user's orders (first page) into the list state; a failure keeps
 * the orders shown and sets the error.
 */
class LoadOrdersCoroutine(
    private val viewModel: OrderListViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        @Suppress("UNCHECKED_CAST")
        val state = viewModel.uiState as MutableStateFlow<OrderListUiState>
        state.update { OrderListUiState(null, it.orders, true, false) }
        viewModel.paymentRepository.getUserOrders(1, PAGE_SIZE)
            .onSuccess { page -> state.update { OrderListUiState(null, page.records, false, false) } }
            .onFailure { e -> state.update { OrderListUiState(e.message ?: "订单加载失败", it.orders, false, false) } }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
