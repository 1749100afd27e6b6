package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.SubscribeRequest;
import com.alderex.data.remote.model.VipBenefitsResponse;
import com.alderex.data.remote.model.VipPlanResponse;

import de.v0_2;

import fe.a_2;
import fe.f_2;
import fe.o_2;

import java.util.List;

import app.continuation.e_2;

/**
 * VIP 会员接口
 */
public interface VipApi {

    /**
     * Returns every plan in a single list with no paging.
     */
    @f_2("api/v1/vip/plans")
    Object getPlans(e_2<? super v0_2<ApiResponse<List<VipPlanResponse>>>> $completion);

    /**
     * The reply carries no plan or benefit data.
     */
    @o_2("api/v1/vip/subscribe")
    Object subscribe(@a_2 SubscribeRequest request, e_2<? super v0_2<ApiResponse<hc.o_2>>> $completion);

    /**
     * Returns the current user's benefits.
     */
    @f_2("api/v1/vip/benefits")
    Object getMyBenefits(e_2<? super v0_2<ApiResponse<VipBenefitsResponse>>> $completion);
}
