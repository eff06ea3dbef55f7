// Stand-in for AMap location's AMapLocationClient: there is no location service here, so the fix
// comes from Java system properties curato.location.latitude / .longitude (required) and
// curato.location.address / .city (optional). When they are unset or unreadable the listener gets
// a failed AMapLocation (error code and info). Fixes are delivered on the main looper after
// startLocation(), then every option interval unless the option asks for a single fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String PROP_LATITUDE = "curato.location.latitude";
    public static final String PROP_LONGITUDE = "curato.location.longitude";
    public static final String PROP_ADDRESS = "curato.location.address";
    public static final String PROP_CITY = "curato.location.city";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = readLocation();
            if (option.isOnceLocation() || option.getInterval() <= 0) {
                started = false;
            } else {
                mainHandler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option != null ? option : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(deliver);
        started = true;
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("curato");
        location.setTime(System.currentTimeMillis());
        String lat = System.getProperty(PROP_LATITUDE);
        String lng = System.getProperty(PROP_LONGITUDE);
        try {
            if (lat == null || lng == null) {
                throw new NumberFormatException("unset");
            }
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("location not available here");
            location.setLocationDetail("no location service on this host; set system properties "
                    + PROP_LATITUDE + " and " + PROP_LONGITUDE
                    + (lat == null && lng == null ? "" : " (given: " + lat + ", " + lng + ")"));
            return location;
        }
        location.setAddress(System.getProperty(PROP_ADDRESS, ""));
        location.setCity(System.getProperty(PROP_CITY, ""));
        return location;
    }
}
