// Stand-in for the AMap location SDK (not served): the listener a location client reports to.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
