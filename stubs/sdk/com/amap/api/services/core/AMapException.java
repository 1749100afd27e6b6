// Stand-in for the AMap search SDK (not served): the SDK's checked search error.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
