package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.AuthResponse;
import com.alderex.data.remote.model.LoginRequest;
import com.alderex.data.remote.model.RefreshTokenRequest;
import com.alderex.data.remote.model.RefreshTokenResponse;
import com.alderex.data.remote.model.SmsRequest;
import com.alderex.data.remote.model.SmsResponse;

import de.v0_2;

import fe.a_2;
import fe.o_2;
import fe.t_2;

import app.continuation.e_2;

/**
 * 认证模块 API
 */
public interface AuthApi {

    /**
     * 发送短信验证码
     */
    @o_2("api/v1/auth/sms/send")
    Object sendSmsCode(@a_2 SmsRequest request, e_2<? super v0_2<ApiResponse<SmsResponse>>> $completion);

    /**
     * 登录
     */
    @o_2("api/v1/auth/login")
    Object login(@a_2 LoginRequest request, e_2<? super v0_2<ApiResponse<AuthResponse>>> $completion);

    /**
     * 退出登录
     */
    @o_2("api/v1/auth/logout")
    Object logout(e_2<? super v0_2<ApiResponse<hc.o_2>>> $completion);

    /**
     * 刷新 Token
     */
    @o_2("api/v1/auth/token/refresh")
    Object refreshToken(@a_2 RefreshTokenRequest request, e_2<? super v0_2<ApiResponse<RefreshTokenResponse>>> $completion);

    /**
     * 删除账号
     */
    @o_2("api/v1/auth/delete-account")
    Object deleteAccount(@t_2("smsCode") String smsCode, e_2<? super v0_2<ApiResponse<hc.o_2>>> $completion);

    /**
     * 发送注销账号验证码
     */
    @o_2("api/v1/auth/delete-account/send-sms")
    Object sendDeleteAccountSms(e_2<? super v0_2<ApiResponse<SmsResponse>>> $completion);
}
