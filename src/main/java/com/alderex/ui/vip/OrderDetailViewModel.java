/*
 * Loads one order's details for display, keyed by an order number taken from the saved navigation
 * arguments. The constructor decodes the number, seeds uiState with it and starts loading at once.
 * loadOrderDetail either records an invalid-number error directly or launches
 * LoadOrderDetailLambda in viewModelScope. uiStateFlow is the read-only view of uiState.
 */
package com.alderex.ui.vip;

import app.chat.PaymentRepository;
import app.chat.ChatUtils;

import app.vip.ui.OrderDetailUiState;
import app.vip.ui.LoadOrderDetailLambda;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.text.StringsKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 订单详情 ViewModel，管理订单详情加载与状态展示
 *
 * @property paymentRepository 支付仓库
 * @property orderNo 订单号
 * @property uiState UI 状态流
 * @property uiStateFlow 公开 UI 状态流
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class OrderDetailViewModel extends ViewModel {
    public final PaymentRepository paymentRepository;
    public final String orderNo;
    public final MutableStateFlow<OrderDetailUiState> uiState;
    public final StateFlow<OrderDetailUiState> uiStateFlow;

    @Inject
    public OrderDetailViewModel(PaymentRepository paymentRepository, SavedStateHandle savedStateHandle) {
        ChatUtils.checkParameterNotNull(paymentRepository, "paymentRepository");
        ChatUtils.checkParameterNotNull(savedStateHandle, "savedStateHandle");
        this.paymentRepository = paymentRepository;
        String str = (String) savedStateHandle.get("orderNo");
        String decoded;
        try {
            // The argument is URL-decoded: "A%2F7" becomes "A/7", and a literal "+" becomes a
            // space.
            decoded = str != null ? URLDecoder.decode(str, "UTF-8") : null;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this path is not expected to run; the
            // exception is rethrown unwrapped.
            throw rethrow(e);
        }
        // A missing argument becomes an empty string, which loadOrderDetail then treats as blank.
        this.orderNo = decoded != null ? decoded : "";
        // The initial state carries only the order number, with both boolean fields false and the
        // rest null.
        this.uiState = StateFlowKt.MutableStateFlow(new OrderDetailUiState(this.orderNo, false, null, null, null, null, null, false));
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);
        loadOrderDetail();
    }

    public final void loadOrderDetail() {
        // Blank means empty or whitespace only, for example "" or "  ".
        if (StringsKt.isBlank(this.orderNo)) {
            MutableStateFlow mutableStateFlow;
            Object value;
            do {
                mutableStateFlow = this.uiState;
            } while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), ((OrderDetailUiState) value).copy(((OrderDetailUiState) value).getOrderNo(), false, ((OrderDetailUiState) value).getOrder(), "订单号无效", ((OrderDetailUiState) value).getAutoRenewStatus(), ((OrderDetailUiState) value).getAutoRenewError(), ((OrderDetailUiState) value).getAutoRenewMessage(), ((OrderDetailUiState) value).isCancellingAutoRenew())));
        } else {
            PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadOrderDetailLambda(this), 3);
        }
    }

    // 不经包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
