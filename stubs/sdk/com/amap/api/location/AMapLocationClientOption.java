// Stand-in for the AMap location SDK (not served): request options; the stand-in device ignores
// all but onceLocation.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean needAddress = true;
    long httpTimeOut = 30000L;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { this.locationMode = mode; return this; }

    public AMapLocationClientOption setOnceLocation(boolean once) { this.onceLocation = once; return this; }

    public AMapLocationClientOption setNeedAddress(boolean need) { this.needAddress = need; return this; }

    public AMapLocationClientOption setHttpTimeOut(long millis) { this.httpTimeOut = millis; return this; }
}
