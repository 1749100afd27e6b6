/*
 * Submits a report through one Retrofit suspend POST whose body is the SubmitReportRequest and
 * whose ApiResponse carries no payload.
 */
package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.SubmitReportRequest;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

/**
 * 举报 API
 */
public interface ReportApi {

    @POST("api/v1/report")
    Object submitReport(@Body SubmitReportRequest request, Continuation<? super Response<ApiResponse<kotlin.Unit>>> $completion);
}
