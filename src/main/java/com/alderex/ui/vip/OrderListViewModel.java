/*
 * Holds the order list state: uiState starts with a null first field, an empty list and both flags
 * false, is exposed read-only as uiStateFlow, and is filled by LoadOrdersCoroutine.
 */
package com.alderex.ui.vip;

import app.chat.PaymentRepository;
import app.chat.ChatUtils;

import app.vip.ui.OrderListUiState;
import app.vip.ui.LoadOrdersCoroutine;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.coroutine.utils.PublishStatusKt;

import kotlin.collections.EmptyList;

/**
 * 订单列表 ViewModel，管理订单列表加载与状态展示
 *
 * @property paymentRepository 支付仓库
 * @property uiState UI 状态流
 * @property uiStateFlow 公开 UI 状态流
 */
@StabilityInferred(parameters = 0)
@HiltViewModel
public final class OrderListViewModel extends ViewModel {
    public final PaymentRepository paymentRepository;
    public final MutableStateFlow uiState;
    public final StateFlow uiStateFlow;

    @Inject
    public OrderListViewModel(PaymentRepository paymentRepository) {
        ChatUtils.checkParameterNotNull(paymentRepository, "paymentRepository");
        this.paymentRepository = paymentRepository;
        this.uiState = StateFlowKt.MutableStateFlow(new OrderListUiState(null, EmptyList.INSTANCE, false, false));
        this.uiStateFlow = FlowKt.asStateFlow(this.uiState);
        // Loading starts as soon as the view model is created.
        loadOrders();
    }

    public final void loadOrders() {
        // Each call launches a new coroutine in viewModelScope; earlier loads are not cancelled
        // here, so repeated calls can run side by side.
        PublishStatusKt.launch(ViewModelKt.getViewModelScope(this), null, 0, new LoadOrdersCoroutine(this, null), 3);
    }
}
