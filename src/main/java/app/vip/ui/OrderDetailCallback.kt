/*
 * Wraps screen actions as plain () -> Unit values so Compose buttons can take them directly; the
 * content screen passes 0 for retry and 1 for the auto-renew action.
 */
package app.vip.ui

import androidx.lifecycle.viewModelScope
import com.alderex.ui.vip.OrderDetailViewModel
import kotlinx.coroutines.launch

/**
 * 订单详情页的点击回调
 *
 * kind 为 0 时重新加载订单；否则在自动续费开启且未在取消中时启动协程
 */
class OrderDetailCallback(private val kind: Int, private val viewModel: OrderDetailViewModel) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> viewModel.loadOrderDetail()
            else -> {
                val st = viewModel.uiState.value.order
                // The state is read at click time, so taps during a running cancellation, or with
                // a null order, do nothing.
                if (st != null && st.autoRenew && !viewModel.uiState.value.isCancellingAutoRenew) {
                    viewModel.viewModelScope.launch(block = CancelAutoRenewLambda(viewModel))
                }
            }
        }
    }
}
