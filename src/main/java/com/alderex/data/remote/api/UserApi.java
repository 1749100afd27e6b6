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
import com.alderex.data.remote.model.UserProfileResponse;

import de.v0_2;

import fe.a_2;
import fe.b_2;
import fe.f_2;
import fe.l_2;
import fe.o_2;
import fe.p_2;
import fe.q_2;
import fe.s_2;
import fe.t_2;

import java.util.List;

import app.continuation.e_2;

import md.d0_2;

/**
 * 用户模块 API
 */
public interface UserApi {

    /**
     * 获取用户信息
     */
    @f_2("api/v1/user/profile")
    Object getProfile(e_2<? super v0_2<ApiResponse<UserProfileResponse>>> $completion);

    /**
     * 更新用户信息
     */
    @p_2("api/v1/user/profile")
    Object updateProfile(@a_2 UpdateProfileRequest request, e_2<? super v0_2<ApiResponse<hc.o_2>>> $completion);

    /**
     * 上传头像
     */
    @l_2
    @p_2("api/v1/user/avatar")
    Object uploadAvatar(@q_2 d0_2 file, e_2<? super v0_2<ApiResponse<AvatarResponse>>> $completion);

    /**
     * 更新用户设置
     */
    @p_2("api/v1/user/settings")
    Object updateSettings(@a_2 UpdateSettingsRequest request, e_2<? super v0_2<ApiResponse<hc.o_2>>> $completion);

    /**
     * 获取用户设置
     */
    @f_2("api/v1/user/settings")
    Object getSettings(e_2<? super v0_2<ApiResponse<SettingsResponse>>> $completion);

    /**
     * 实名认证
     */
    @o_2("api/v1/auth/realname")
    Object realNameAuth(@a_2 RealNameAuthRequest request, e_2<? super v0_2<ApiResponse<RealNameAuthResponse>>> $completion);

    /**
     * 注册推送 Token
     */
    @o_2("api/v1/user/devices/push-token")
    Object registerPushToken(@a_2 PushTokenRequest request, e_2<? super v0_2<ApiResponse<hc.o_2>>> $completion);

    /**
     * 获取实名认证状态
     */
    @f_2("api/v1/auth/realname/status")
    Object getRealNameAuthStatus(e_2<? super v0_2<ApiResponse<RealNameAuthStatusResponse>>> $completion);

    /**
     * 获取用户设备列表
     */
    @f_2("api/v1/user/devices")
    Object getDevices(e_2<? super v0_2<ApiResponse<List<DeviceResponse>>>> $completion);

    /**
     * 移除设备
     */
    @b_2("api/v1/user/devices/{deviceId}")
    Object removeDevice(@s_2("deviceId") String deviceId, e_2<? super v0_2<ApiResponse<hc.o_2>>> $completion);

    /**
     * Paged with the query names page and size, whereas PaymentApi.getUserOrders uses pageNum and
     * pageSize, so these parameter names must not be copied from one call to the other. Results
     * come back inside a PageResult.
     */
    @f_2("api/v1/user/footprints")
    Object getFootprints(@t_2("page") int page, @t_2("size") int size, e_2<? super v0_2<ApiResponse<PageResult<FootprintResponse>>>> $completion);

    /**
     * Aggregated statistics are a separate call and do not depend on which page was loaded.
     */
    @f_2("api/v1/user/footprints/stats")
    Object getFootprintStats(e_2<? super v0_2<ApiResponse<FootprintStatsResponse>>> $completion);

    /**
     * Gives the total as a single Integer, so a count can be shown without fetching any footprint
     * page.
     */
    @f_2("api/v1/user/footprints/count")
    Object getFootprintCount(e_2<? super v0_2<ApiResponse<Integer>>> $completion);

    /**
     * 获取个人资料访客（谁看过我）
     */
    @f_2("api/v1/user/profile-viewers")
    Object getProfileViewers(e_2<? super v0_2<ApiResponse<List<ProfileViewerVO>>>> $completion);
}
