/*
 * Requests a single location fix through one AMapLocationClient shared by every LocationHelper in
 * the process. requestLocation creates the client lazily, configures a high-accuracy, once-only
 * fix with address lookup, and attaches a LocationCallbackListener that reports back and stops the
 * client. destroyClient tears the client down, so the next request builds a new one.
 */
package app.cache;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import timber.log.Timber;

import kotlin.jvm.functions.Function4;

public final class LocationHelper {

    /**
     * Marked volatile so that the double-checked creation in requestLocation sees a fully built
     * client from other threads.
     */
    public static volatile AMapLocationClient sharedClient;
    public final Context context;

    public LocationHelper(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public static void destroyClient() {
        try {
            AMapLocationClient client = sharedClient;
            if (client != null) {
                client.stopLocation();
            }
            AMapLocationClient client2 = sharedClient;
            if (client2 != null) {
                client2.onDestroy();
            }
        } catch (Exception e) {
            Timber.e(e, "销毁定位客户端异常: " + e.getMessage());
        } finally {
            // Cleared in finally, so a throwing stop or destroy still lets the next request create
            // a client.
            sharedClient = null;
        }
    }

    public final void requestLocation(Function4 callback) {
        try {
            AMapLocationClient client = sharedClient;
            if (client == null) {
                synchronized (LocationHelper.class) {
                    client = sharedClient;
                    if (client == null) {
                        // Uses the application context because the static client outlives any
                        // single caller.
                        client = new AMapLocationClient(this.context.getApplicationContext());
                        sharedClient = client;
                    }
                }
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setNeedAddress(true);
            option.setHttpTimeOut(10000L);
            client.setLocationOption(option);
            // Each call replaces the listener, so if requests overlap on the shared client, only
            // the latest callback gets the result.
            client.setLocationListener(new LocationCallbackListener(callback, this, client));
            client.startLocation();
        } catch (Exception e) {
            Timber.e(e, "定位初始化异常: " + e.getMessage());
            callback.invoke(Double.valueOf(0.0d), Double.valueOf(0.0d), null, "定位初始化失败，请重试");
        }
    }
}
