package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.AuthResponse;
import com.alderex.data.remote.model.LoginRequest;
import com.alderex.data.remote.model.RefreshTokenRequest;
import com.alderex.data.remote.model.RefreshTokenResponse;
import com.alderex.data.remote.model.SmsRequest;
import com.alderex.data.remote.model.SmsResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * 认证模块 API
 */
public interface AuthApi {

    /**
     * 发送短信验证码
     */
    @POST("api/v1/auth/sms/send")
    Object sendSmsCode(@Body SmsRequest request, Continuation<? super Response<ApiResponse<SmsResponse>>> $completion);

    /**
     * 登录
     */
    @POST("api/v1/auth/login")
    Object login(@Body LoginRequest request, Continuation<? super Response<ApiResponse<AuthResponse>>> $completion);

    /**
     * 退出登录
     */
    @POST("api/v1/auth/logout")
    Object logout(Continuation<? super Response<ApiResponse<kotlin.Unit>>> $completion);

    /**
     * 刷新 Token
     */
    @POST("api/v1/auth/token/refresh")
    Object refreshToken(@Body RefreshTokenRequest request, Continuation<? super Response<ApiResponse<RefreshTokenResponse>>> $completion);

    /**
     * 删除账号
     */
    @POST("api/v1/auth/delete-account")
    Object deleteAccount(@Query("smsCode") String smsCode, Continuation<? super Response<ApiResponse<kotlin.Unit>>> $completion);

    /**
     * 发送注销账号验证码
     */
    @POST("api/v1/auth/delete-account/send-sms")
    Object sendDeleteAccountSms(Continuation<? super Response<ApiResponse<SmsResponse>>> $completion);
}
