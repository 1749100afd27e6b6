// Stand-in for the AMap location SDK (not served): a location fix as the SDK reports it.
package com.amap.api.location;

public class AMapLocation {
    private final double latitude;
    private final double longitude;
    private final String address;
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(double latitude, double longitude, String address, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getAddress() { return address; }

    /** 0 means a fix. */
    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }
}
