/*
 * Handles one AMap location result for LocationHelper. It reports either coordinates with an
 * address or a user-facing error hint through a four-argument callback, then stops the client.
 */
package app.cache;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import timber.log.Timber;

import kotlin.jvm.functions.Function4;

public final class LocationCallbackListener implements AMapLocationListener {

    /**
     * Called with latitude, longitude, address and error hint. The hint is null on success, and
     * the address is null on failure.
     */
    public final Function4 callback;

    public final LocationHelper locator;

    public final AMapLocationClient client;

    public LocationCallbackListener(Function4 listener, LocationHelper helper, AMapLocationClient client) {
        this.callback = listener;
        this.locator = helper;
        this.client = client;
    }

    @Override
    public final void onLocationChanged(AMapLocation location) {
        Function4 callback = this.callback;
        AMapLocationClient client = this.client;
        // A null location counts as error code -1, which falls through to the default hint.
        if (location != null && location.getErrorCode() == 0) {
            Timber.d("定位成功: " + location.getLatitude() + ", " + location.getLongitude()
                    + ", 地址: " + location.getAddress());
            callback.invoke(location.getLatitude(), location.getLongitude(), location.getAddress(), null);
        } else {
            int errorCode = location != null ? location.getErrorCode() : -1;
            String errorInfo = location != null ? location.getErrorInfo() : null;
            String message = "定位失败: code=" + errorCode + ", info="
                    + (errorInfo == null ? "未知错误" : errorInfo);
            Object[] args = new Object[0];
            Timber.w(message, args);
            // Map the error code to a message the user can act on
            String hint;
            switch (errorCode) {
                case 2:
                    hint = "需要定位权限才能使用此功能，请在设置中开启";
                    break;
                case 4:
                    hint = "网络连接失败，请检查网络后重试";
                    break;
                case 8:
                    hint = "GPS 信号弱，请移至开阔地带后重试";
                    break;
                case 1008:
                    hint = "定位服务暂时不可用，请稍后重试";
                    break;
                default:
                    hint = "获取位置失败，请稍后重试或手动选择位置";
                    break;
            }
            // Failures still send 0.0 and 0.0, so callers must test the fourth argument rather
            // than the coordinates, since 0,0 is a valid position.
            callback.invoke(0.0, 0.0, null, hint);
        }
        // Stopping after either branch pairs with the once-only option set in LocationHelper.
        client.stopLocation();
    }
}
