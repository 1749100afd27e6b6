/*
 * Fetches the app configuration through one Retrofit suspend GET, resuming with the full HTTP
 * Response so callers can check the status before reading the body.
 */
package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.AppConfigResponse;

import retrofit2.Response;

import retrofit2.http.GET;

import kotlin.coroutines.Continuation;

/**
 * 应用配置 API
 */
public interface AppConfigApi {

    @GET("api/v1/app/config")
    Object getAppConfig(Continuation<? super Response<ApiResponse<AppConfigResponse>>> $completion);
}
