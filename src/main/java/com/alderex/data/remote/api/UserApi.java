/*
 * Declares the Retrofit suspend calls scoped to the current user, none of which takes a user id:
 * profile and avatar, settings, real-name verification, push-token and device management,
 * footprints and profile viewers. Each call resumes with a Response wrapping ApiResponse, so the
 * HTTP status can be checked before the payload is read. The two real-name calls sit under the
 * api/v1/auth path even though they are declared here. UserProfileResponse comes from the dto
 * package while every other model comes from model.
 */
package com.alderex.data.remote.api;

import com.alderex.data.remote.model.ApiResponse;
import com.alderex.data.remote.model.AvatarResponse;
import com.alderex.data.remote.model.DeviceResponse;
import com.alderex.data.remote.model.FootprintResponse;
import com.alderex.data.remote.model.FootprintStatsResponse;
import com.alderex.data.remote.model.PageResult;
import com.alderex.data.remote.model.ProfileViewerVO;
import com.alderex.data.remote.model.PushTokenRequest;
import com.alderex.data.remote.model.RealNameAuthRequest;
import com.alderex.data.remote.model.RealNameAuthResponse;
import com.alderex.data.remote.model.RealNameAuthStatusResponse;
import com.alderex.data.remote.model.SettingsResponse;
import com.alderex.data.remote.model.UpdateProfileRequest;
import com.alderex.data.remote.model.UpdateSettingsRequest;
import com.alderex.data.remote.dto.UserProfileResponse;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

/**
 * 用户模块 API
 */
public interface UserApi {

    /**
     * 获取用户信息
     */
    @GET("api/v1/user/profile")
    Object getProfile(Continuation<? super Response<ApiResponse<UserProfileResponse>>> $completion);

    /**
     * 更新用户信息
     */
    @PUT("api/v1/user/profile")
    Object updateProfile(@Body UpdateProfileRequest request, Continuation<? super Response<ApiResponse<kotlin.Unit>>> $completion);

    /**
     * 上传头像
     */
    @Multipart
    @PUT("api/v1/user/avatar")
    Object uploadAvatar(@Part MultipartBody.Part file, Continuation<? super Response<ApiResponse<AvatarResponse>>> $completion);

    /**
     * 更新用户设置
     */
    @PUT("api/v1/user/settings")
    Object updateSettings(@Body UpdateSettingsRequest request, Continuation<? super Response<ApiResponse<kotlin.Unit>>> $completion);

    /**
     * 获取用户设置
     */
    @GET("api/v1/user/settings")
    Object getSettings(Continuation<? super Response<ApiResponse<SettingsResponse>>> $completion);

    /**
     * 实名认证
     */
    @POST("api/v1/auth/realname")
    Object realNameAuth(@Body RealNameAuthRequest request, Continuation<? super Response<ApiResponse<RealNameAuthResponse>>> $completion);

    /**
     * 注册推送 Token
     */
    @POST("api/v1/user/devices/push-token")
    Object registerPushToken(@Body PushTokenRequest request, Continuation<? super Response<ApiResponse<kotlin.Unit>>> $completion);

    /**
     * 获取实名认证状态
     */
    @GET("api/v1/auth/realname/status")
    Object getRealNameAuthStatus(Continuation<? super Response<ApiResponse<RealNameAuthStatusResponse>>> $completion);

    /**
     * 获取用户设备列表
     */
    @GET("api/v1/user/devices")
    Object getDevices(Continuation<? super Response<ApiResponse<List<DeviceResponse>>>> $completion);

    /**
     * 移除设备
     */
    @DELETE("api/v1/user/devices/{deviceId}")
    Object removeDevice(@Path("deviceId") String deviceId, Continuation<? super Response<ApiResponse<kotlin.Unit>>> $completion);

    /**
     * Paged listing: page and size go as query parameters, e.g. page 2 and size 20 give
     * ?page=2&size=20, where size sets how many rows one page holds, and the rows come back inside
     * a PageResult rather than a bare List.
     */
    @GET("api/v1/user/footprints")
    Object getFootprints(@Query("page") int page, @Query("size") int size, Continuation<? super Response<ApiResponse<PageResult<FootprintResponse>>>> $completion);

    /**
     * Aggregate footprint figures come from their own endpoint, separate from the paged list.
     */
    @GET("api/v1/user/footprints/stats")
    Object getFootprintStats(Continuation<? super Response<ApiResponse<FootprintStatsResponse>>> $completion);

    /**
     * Integer is boxed, so a missing count arrives as null and must be checked before unboxing.
     */
    @GET("api/v1/user/footprints/count")
    Object getFootprintCount(Continuation<? super Response<ApiResponse<Integer>>> $completion);

    /**
     * 获取个人资料访客（谁看过我）
     */
    @GET("api/v1/user/profile-viewers")
    Object getProfileViewers(Continuation<? super Response<ApiResponse<List<ProfileViewerVO>>>> $completion);
}
