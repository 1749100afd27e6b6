package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.AutoRenewSignRequest;
import com.alderex.data.remote.model.AutoRenewStatusResponse;
import com.alderex.data.remote.model.CreateOrderRequest;
import com.alderex.data.remote.model.OrderItem;
import com.alderex.data.remote.model.OrderListResponse;
import com.alderex.data.remote.model.OrderResponse;
import com.alderex.data.remote.model.OrderStatusResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * 支付接口
 */
public interface PaymentApi {

    /**
     * 创建支付订单
     */
    @POST("api/v1/payment/create-order")
    Object createOrder(@Body CreateOrderRequest request, Continuation<? super Response<ApiResponse<OrderResponse>>> $completion);

    /**
     * 查询订单状态
     */
    @GET("api/v1/payment/order/{orderNo}/status")
    Object queryOrderStatus(@Path("orderNo") String orderNo, Continuation<? super Response<ApiResponse<OrderStatusResponse>>> $completion);

    /**
     * 获取订单详情
     */
    @GET("api/v1/payment/order/{orderNo}")
    Object getOrderDetail(@Path("orderNo") String orderNo, Continuation<? super Response<ApiResponse<OrderItem>>> $completion);

    /**
     * 获取用户订单列表
     */
    @GET("api/v1/payment/orders")
    Object getUserOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, Continuation<? super Response<ApiResponse<OrderListResponse>>> $completion);

    /**
     * 签署自动续费协议
     */
    @POST("api/v1/payment/auto-renew/sign")
    Object signAutoRenew(@Body AutoRenewSignRequest request, Continuation<? super Response<ApiResponse<Object>>> $completion);

    /**
     * 解约自动续费
     */
    @POST("api/v1/payment/auto-renew/cancel")
    Object cancelAutoRenew(Continuation<? super Response<ApiResponse<Object>>> $completion);

    /**
     * 查询自动续费状态
     */
    @GET("api/v1/payment/auto-renew/status")
    Object getAutoRenewStatus(Continuation<? super Response<ApiResponse<AutoRenewStatusResponse>>> $completion);
}
