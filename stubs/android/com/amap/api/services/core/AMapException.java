// Stand-in for AMap search's AMapException: result codes of the search services.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** This host has no AMap web service to ask. */
    public static final int CODE_AMAP_SERVICE_NOT_AVAILABLE = 1803;
}
