// Stand-in for the AMap location SDK (not served). Location is a device: this client reports the
// fix that the run sets (setDeviceFix, or the system property amap.fix=lat,lng[,address]); with
// none set it reports the SDK's failure code 12 (no location permission / no fix). Reports are
// posted on the main looper, as the SDK calls back on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static AMapLocation deviceFix;

    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** Sets the fix this device reports; null removes it. */
    public static void setDeviceFix(AMapLocation fix) {
        deviceFix = fix;
    }

    static AMapLocation currentFix() {
        if (deviceFix != null) return deviceFix;
        String prop = System.getProperty("amap.fix");
        if (prop != null && !prop.trim().isEmpty()) {
            String[] parts = prop.split(",", 3);
            return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts.length > 2 ? parts[2].trim() : null, 0, "success");
        }
        return new AMapLocation(0.0, 0.0, null, 12, "no location fix on this device");
    }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(this::report);
    }

    private void report() {
        AMapLocationListener l = listener;
        if (!started || l == null) return;
        if (option.onceLocation) started = false;
        l.onLocationChanged(currentFix());
    }

    public void stopLocation() { started = false; }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
