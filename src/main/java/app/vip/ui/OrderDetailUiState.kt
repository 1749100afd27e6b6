package app.vip.ui

import com.alderex.data.remote.model.AutoRenewStatusResponse
import com.alderex.data.remote.model.OrderItem

/** The order detail screen's state (OrderDetailUiState.java is its compiled shape and stays out of the build). */
data class OrderDetailUiState(
    val orderNo: String,
    val isLoading: Boolean = false,
    val order: OrderItem? = null,
    val error: String? = null,
    val autoRenewStatus: AutoRenewStatusResponse? = null,
    val autoRenewError: String? = null,
    val autoRenewMessage: String? = null,
    val isCancellingAutoRenew: Boolean = false
)
