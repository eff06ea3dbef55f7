/*
 * Wraps one AMap location client behind a lazily created singleton. startLocation always discards
 * any earlier client and builds a new one with repeating, battery-saving options and the shared
 * LocationChangeHandler. That handler fills the static locationBean and calls the registered
 * listeners. stopLocation pauses updates, and calculateDistance is a standalone helper.
 */
package com.briteren.curato.manager;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.briteren.curato.BaseApplication;
import com.briteren.curato.bean.sign.LocationBean;
import com.briteren.curato.utils.DecimalUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.view.update.UpdateManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationManager {
    private static LocationManager instance;

    AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * The bean is static, so every caller reads the latest fix through it. Its values survive
     * restarts, except that startLocation clears isLocationSuccess.
     */
    public static LocationBean locationBean = new LocationBean();
    /**
     * One handler is created with the manager and attached to each new client, so listeners set
     * earlier stay in effect after a restart.
     */
    AMapLocationListener locationListener = new LocationChangeHandler(this);

    /**
     * These listeners are package-private so that LocationChangeHandler can read them at callback
     * time. While one is null, the matching notification is skipped.
     */
    LocationChangeListener changeListener;
    LocationStopListener stopListener;

    public interface LocationChangeListener {
        void onLocChange(AMapLocation location);
    }

    public interface LocationStopListener {
        void onStop();
    }

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) instance = new LocationManager();
            }
        }
        return instance;
    }

    private void initClient() {
        // Uses the application context from BaseApplication, so the client does not hold on to an
        // Activity.
        locationClient = new AMapLocationClient(BaseApplication.getContext());
        locationOption = createOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption createOption() {
        // Battery-saving mode without GPS priority, a 30-second HTTP timeout, repeated fixes every
        // 10 × 60 × 1000 = 600000 ms with address lookup, no sensors and Wi-Fi scanning on. The
        // protocol setter is static, so it applies to every client in the process.
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        //设置定位模式
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置GPS优先
        aMapLocationClientOption.setGpsFirst(false);
        // 设置网络请求超时时间
        aMapLocationClientOption.setHttpTimeOut(30000);
        //设置定位间隔(单位:毫秒)
        aMapLocationClientOption.setInterval(10 * 60 * 1000);
        // 设置是否需要显示地址信息
        aMapLocationClientOption.setNeedAddress(true);
        // 设置是否只定位一次
        aMapLocationClientOption.setOnceLocation(false);
        aMapLocationClientOption.setOnceLocationLatest(false);
        //设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置是否使用传感器
        aMapLocationClientOption.setSensorEnable(false);
        //设置是否允许WIFI扫描
        aMapLocationClientOption.setWifiScan(true);
        // With caching off, each callback comes from a fresh lookup rather than a stored result.
        aMapLocationClientOption.setLocationCacheEnable(false);
        return aMapLocationClientOption;
    }

    //开始定位
    public void startLocation() {
        // Destroying first means repeated starts never leave an earlier client running with the
        // handler attached. Clearing isLocationSuccess keeps a previous fix from reading as
        // current until the new client reports.
        destroyClient();
        initClient();
        locationBean.isLocationSuccess = false;
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    // 停止定位
    public void stopLocation() {
        // Stopping keeps the client for the next startLocation to destroy, and this does nothing
        // before the first start.
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    // 销毁定位
    private void destroyClient() {
        // Nulling both fields lets initClient build them again on the next start.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    public void setChangeListener(LocationChangeListener listener) {
        this.changeListener = listener;
    }

    public void setStopListener(LocationStopListener listener) {
        this.stopListener = listener;
    }

    /**
     * Builds a multi-line report under the "location" log tag. A success lists type, coordinates,
     * accuracy, speed, satellites, address parts and time, and a failure lists the error code,
     * info and detail. A null location logs nothing.
     */
    void logLocation(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            StringBuffer sb = new StringBuffer();
            //errCode等于0代表定位成功，其他的为定位失败
            if (aMapLocation.getErrorCode() == 0) {
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                sb.append("精    度    : " + aMapLocation.getAccuracy() + "米" + "\n");
                sb.append("提供者    : " + aMapLocation.getProvider() + "\n");

                sb.append("速    度    : " + aMapLocation.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + aMapLocation.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + aMapLocation.getSatellites() + "\n");
                sb.append("国    家    : " + aMapLocation.getCountry() + "\n");
                sb.append("省            : " + aMapLocation.getProvince() + "\n");
                sb.append("市            : " + aMapLocation.getCity() + "\n");
                sb.append("城市编码 : " + aMapLocation.getCityCode() + "\n");
                sb.append("区            : " + aMapLocation.getDistrict() + "\n");
                sb.append("区域 码   : " + aMapLocation.getAdCode() + "\n");
                sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
                sb.append("兴趣点    : " + aMapLocation.getPoiName() + "\n");
                //定位完成的时间
                sb.append("时间    : " + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(aMapLocation.getTime())) + "\n");
                // This is the raw epoch-milliseconds value of the fix time, printed beside the
                // formatted one.
                sb.append("没有动过的时间    : " + aMapLocation.getTime() + "\n");
            } else {
                //定位失败
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
            }
            LogUtils.logError("location", sb.toString());
        }
    }

    /**
     * Builds two LatLng values, latitude first, and asks AMapUtils for the straight-line distance
     * in metres. The result goes through DecimalUtils.round with 2 places, and that value is both
     * logged and returned.
     */
    public static float calculateDistance(double startLat, double startLong, double endLat, double endLong) {
        LatLng startLatLng = new LatLng(startLat, startLong);
        LatLng endLatLng = new LatLng(endLat, endLong);
        float distance = AMapUtils.calculateLineDistance(endLatLng, startLatLng);
        Log.i("dick", "两点之间距离（单位：米）：" + DecimalUtils.round(distance, 2));
        return DecimalUtils.round(distance, 2);
    }

}
