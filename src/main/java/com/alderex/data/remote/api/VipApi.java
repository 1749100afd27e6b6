/*
 * Declares Retrofit suspend calls to list VIP plans, subscribe to one and read the current
 * benefits, each resuming with a Response wrapping ApiResponse.
 */
package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.SubscribeRequest;
import com.alderex.data.remote.model.VipBenefitsResponse;
import com.alderex.data.remote.model.VipPlanResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * VIP 会员接口
 */
public interface VipApi {

    @GET("api/v1/vip/plans")
    Object getPlans(Continuation<? super Response<ApiResponse<List<VipPlanResponse>>>> $completion);

    /**
     * Subscribing returns no payload, so success shows only in the HTTP status and the ApiResponse
     * envelope; the new benefits must be read with getMyBenefits.
     */
    @POST("api/v1/vip/subscribe")
    Object subscribe(@Body SubscribeRequest request, Continuation<? super Response<ApiResponse<kotlin.Unit>>> $completion);

    @GET("api/v1/vip/benefits")
    Object getMyBenefits(Continuation<? super Response<ApiResponse<VipBenefitsResponse>>> $completion);
}
