package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.AppConfigResponse;

import de.v0_2;

import fe.f_2;

import app.continuation.e_2;

/**
 * 应用配置 API
 */
public interface AppConfigApi {

    /**
     * Takes no arguments; the whole configuration arrives as one AppConfigResponse.
     */
    @f_2("api/v1/app/config")
    Object getAppConfig(e_2<? super v0_2<ApiResponse<AppConfigResponse>>> $completion);
}
