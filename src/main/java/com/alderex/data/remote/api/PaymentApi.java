package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.AutoRenewSignRequest;
import com.alderex.data.remote.model.AutoRenewStatusResponse;
import com.alderex.data.remote.model.CreateOrderRequest;
import com.alderex.data.remote.model.OrderItem;
import com.alderex.data.remote.model.OrderListResponse;
import com.alderex.data.remote.model.OrderResponse;
import com.alderex.data.remote.model.OrderStatusResponse;

import de.v0_2;

import fe.a_2;
import fe.f_2;
import fe.o_2;
import fe.s_2;
import fe.t_2;

import app.continuation.e_2;

/**
 * 支付接口
 */
public interface PaymentApi {

    /**
     * 创建支付订单
     */
    @o_2("api/v1/payment/create-order")
    Object createOrder(@a_2 CreateOrderRequest request, e_2<? super v0_2<ApiResponse<OrderResponse>>> $completion);

    /**
     * 查询订单状态
     */
    @f_2("api/v1/payment/order/{orderNo}/status")
    Object queryOrderStatus(@s_2("orderNo") String orderNo, e_2<? super v0_2<ApiResponse<OrderStatusResponse>>> $completion);

    /**
     * 获取订单详情
     */
    @f_2("api/v1/payment/order/{orderNo}")
    Object getOrderDetail(@s_2("orderNo") String orderNo, e_2<? super v0_2<ApiResponse<OrderItem>>> $completion);

    /**
     * 获取用户订单列表
     */
    @f_2("api/v1/payment/orders")
    Object getUserOrders(@t_2("pageNum") int pageNum, @t_2("pageSize") int pageSize, e_2<? super v0_2<ApiResponse<OrderListResponse>>> $completion);

    /**
     * 签署自动续费协议
     */
    @o_2("api/v1/payment/auto-renew/sign")
    Object signAutoRenew(@a_2 AutoRenewSignRequest request, e_2<? super v0_2<ApiResponse<Object>>> $completion);

    /**
     * 解约自动续费
     */
    @o_2("api/v1/payment/auto-renew/cancel")
    Object cancelAutoRenew(e_2<? super v0_2<ApiResponse<Object>>> $completion);

    /**
     * 查询自动续费状态
     */
    @f_2("api/v1/payment/auto-renew/status")
    Object getAutoRenewStatus(e_2<? super v0_2<ApiResponse<AutoRenewStatusResponse>>> $completion);
}
