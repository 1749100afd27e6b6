package com.alderex.ui.vip;

import app.chat.PaymentRepository;
import chat.BitmapUtils;

import app.vip.ui.OrderListUiState;
import app.vip.ui.LoadOrdersCoroutine;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.z0_2;

import dagger.hilt.android.lifecycle.HiltViewModel;

import flow.MutableStateFlow;
import flow.StateFlow2;
import flow.StateFlows;

import app.coroutine.utils.PublishStatusKt;

import collection.EmptyLists;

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
    public final StateFlow2 uiStateFlow;

    public OrderListViewModel(PaymentRepository paymentRepository) {
        BitmapUtils.checkParameterNotNull(paymentRepository, "paymentRepository");
        this.paymentRepository = paymentRepository;
        // The list starts empty and both flags start false, so the screen has a defined state
        // before the first load finishes.
        this.uiState = StateFlows.create(new OrderListUiState(null, EmptyLists.INSTANCE, false, false));
        this.uiStateFlow = new StateFlow2(this.uiState);
        // The first load runs from the constructor. Each call to loadOrders launches a new
        // coroutine and does not cancel an earlier one.
        loadOrders();
    }

    public final void loadOrders() {
        PublishStatusKt.launch(z0_2.f(this), null, 0, new LoadOrdersCoroutine(this, null), 3);
    }
}
