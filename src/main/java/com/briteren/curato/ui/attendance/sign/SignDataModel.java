/*
 * Sends the three sign-screen requests: the sign configuration, a wifi-and-position record, and
 * the record log for one date. Each request method creates a new BaseCallback subclass, copies its
 * arguments into it, keeps it in a public field and then calls sendRequest. The subclass builds
 * its form params, names its endpoint and turns the response into beans with Gson. A server
 * failure body is parsed into an ErrorBean, and an exception produces a new ErrorBean with
 * isNetFail set. No subclass shows a loading dialog.
 */
package com.briteren.curato.ui.attendance.sign;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendanceSign.AttendanceSignConfig;
import com.briteren.curato.bean.attendanceSign.AttendanceSignItemBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.TextFormatUtils;

import java.util.ArrayList;
import java.util.Map;

public class SignDataModel {
    /**
     * Each field holds only the most recent callback of its kind, because every request call
     * replaces it with a new instance.
     */
    public WifiPositionCallback wifiPositionCallback;
    public RecordLogCallback recordLogCallback;
    public SignConfigCallback signConfigCallback;
    
    /**
     * The fields are assigned before sendRequest, since getParams builds the request from them.
     */
    public void requestSignConfig(Context context, String longitude, String latitude, String position, String wifiCode, String wifiName, DataCallback<AttendanceSignConfig> callback) {
        signConfigCallback = new SignConfigCallback(context);
        signConfigCallback.callback = callback;
        signConfigCallback.latitude = latitude;
        signConfigCallback.longitude = longitude;
        signConfigCallback.position = position;
        signConfigCallback.wifiCode = wifiCode;
        signConfigCallback.wifiName = wifiName;

        signConfigCallback.sendRequest();
    }
    
    /**
     * The date string goes out unchanged as the date param.
     */
    public void requestRecordLog(Context context, String date, DataCallback<ArrayList<AttendanceSignItemBean>> callback) {
        recordLogCallback = new RecordLogCallback(context);
        recordLogCallback.callback = callback;
        recordLogCallback.date = date;
        recordLogCallback.sendRequest();
    }
    
    /**
     * Takes the same arguments as requestSignConfig, but WifiPositionCallback adds every value to
     * the request without checking it.
     */
    public void requestWifiPosition(Context context, String longitude, String latitude, String position, String wifiCode, String wifiName, DataCallback<AttendanceSignConfig> callback) {
        wifiPositionCallback = new WifiPositionCallback(context);
        wifiPositionCallback.callback = callback;
        wifiPositionCallback.latitude = latitude;
        wifiPositionCallback.longitude = longitude;
        wifiPositionCallback.position = position;
        wifiPositionCallback.wifiCode = wifiCode;
        wifiPositionCallback.wifiName = wifiName;
        wifiPositionCallback.sendRequest();
    }
    
    /**
     * Requests the sign configuration, adding location and wifi params only when their guards
     * pass.
     */
    class SignConfigCallback extends BaseCallback {
        public DataCallback<AttendanceSignConfig> callback;
        private String longitude;
        private String latitude;
        private String position;
        private String wifiCode;
        private String wifiName;
        
        
        private SignConfigCallback(Context context) {
            super(context);
        }
        
        @Override
        protected Map<String, String> getParams() {
            // The token is added on every call, whatever the location or wifi values are.
            params.put("token", getToken());

            // location is only sent for a positive longitude, wifi only when a code is present
            if(Double.valueOf(longitude) > 0){
                // Example: a longitude of "116.4" parses to 116.4, which is greater than 0, so
                // longitude, latitude and position are all added, while "0" or "-73.9" adds none
                // of them. The longitude must be numeric text: Double.valueOf throws
                // NumberFormatException otherwise, and NullPointerException on null.
                params.put("longitude", longitude);
                params.put("latitude", latitude);
                params.put("position", position);
            }
            if(!TextFormatUtils.isBlank(wifiCode)){
                // wifi_name travels only with wifi_code, so a code that isBlank reports as blank
                // drops the name too, even when a name was given.
                params.put("wifi_code", wifiCode);
                params.put("wifi_name", wifiName);
            }
            return params;
        }
    
        @Override
        protected void onBefore(com.lzy.okgo.request.BaseRequest request) {
            super.onBefore(request);
        }
    
        @Override
        protected void onSuccess(String data) {
            // Only the part returned by getInfoObject is mapped to AttendanceSignConfig, not the
            // whole response body.
            AttendanceSignConfig attendanceSignConfig = new Gson().fromJson(getInfoObject(data), AttendanceSignConfig.class);
            // callback is a public field that can be null, in which case the parsed result is
            // simply dropped.
            if(callback != null){
                callback.onSuccess(attendanceSignConfig);
            }
        }
    
        @Override
        protected void onFailure(String data) {
            // Unlike the success path, the whole failure body is mapped to ErrorBean.
            ErrorBean errorBean = new Gson().fromJson(data, ErrorBean.class);
            if(callback != null){
                callback.onFailure(errorBean);
            }
        }
    
        @Override
        protected void onError(Exception e) {
            super.onError(e);
            // An exception carries no server body, so a fresh ErrorBean is built and isNetFail
            // marks it as coming from an exception rather than from a response.
            ErrorBean errorBean = new ErrorBean();
            errorBean.isNetFail = true;
            if(callback != null){
                callback.onFailure(errorBean);
            }
        }
    
        @Override
        protected boolean needsLoadingDialog() {
            return false;
        }
    
        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/User/getRecordConfig";
        }
    }
    
    /**
     * Posts the location and wifi values to the record endpoint and parses the reply into an
     * AttendanceSignConfig, in the same way as SignConfigCallback.
     */
    class WifiPositionCallback extends BaseCallback {
        public DataCallback<AttendanceSignConfig> callback;
        private String longitude;
        private String latitude;
        private String position;
        private String wifiCode;
        private String wifiName;
        
        private WifiPositionCallback(Context context) {
            super(context);
        }
        
        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            // There is no filtering here: all five values are added whatever they hold, unlike in
            // SignConfigCallback.getParams.
            params.put("longitude", longitude);
            params.put("latitude", latitude);
            params.put("position", position);
            params.put("wifi_code", wifiCode);
            params.put("wifi_name", wifiName);
            return params;
        }
    
        @Override
        protected void onBefore(com.lzy.okgo.request.BaseRequest request) {
            super.onBefore(request);
        }
        
        @Override
        protected void onSuccess(String data) {
            // As in SignConfigCallback, only the info part from getInfoObject is mapped.
            AttendanceSignConfig attendanceSignConfig = new Gson().fromJson(getInfoObject(data), AttendanceSignConfig.class);
            if(callback != null){
                callback.onSuccess(attendanceSignConfig);
            }
        }
        
        @Override
        protected void onFailure(String data) {
            ErrorBean errorBean = new Gson().fromJson(data, ErrorBean.class);
            if(callback != null){
                callback.onFailure(errorBean);
            }
        }
    
        @Override
        protected void onError(Exception e) {
            super.onError(e);
            ErrorBean errorBean = new ErrorBean();
            errorBean.isNetFail = true;
            if(callback != null){
                callback.onFailure(errorBean);
            }
        }
    
        @Override
        protected boolean needsLoadingDialog() {
            return false;
        }
    
        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/User/wifiAndPositionRecord";
        }
    }
    
    /**
     * Fetches the list of sign records for the given date.
     */
    class RecordLogCallback extends BaseCallback {
        public DataCallback<ArrayList<AttendanceSignItemBean>> callback;
        private String date;
        
        
        private RecordLogCallback(Context context) {
            super(context);
        }
        
        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("date", date);
            return params;
        }

        @Override
        protected void onBefore(com.lzy.okgo.request.BaseRequest request) {
            super.onBefore(request);
        }

        @Override
        protected void onSuccess(String data) {
            Gson gson = new Gson();
            // The TypeToken subclass carries the generic element type, so Gson yields
            // AttendanceSignItemBean elements rather than untyped maps.
            final TypeToken<ArrayList<AttendanceSignItemBean>> typeToken = new RecordLogTypeToken(this);
            // The list starts empty, so a response without info still delivers an empty list,
            // never a null one from this path.
            ArrayList<AttendanceSignItemBean> result = new ArrayList<>();
            // Gson's getAsJsonArray returns null when the body has no info member, and that case
            // skips deserialization. The body must still be a JSON object, otherwise
            // getAsJsonObject throws.
            if(new JsonParser().parse(data).getAsJsonObject().getAsJsonArray("info") != null){
                // Only the array returned by getInfoArray is deserialized, not the whole body.
                result = gson.fromJson(getInfoArray(data), typeToken.getType());
            }
            if(callback != null){
                callback.onSuccess(result);
            }
        }
        
        @Override
        protected void onFailure(String data) {
            ErrorBean errorBean = new Gson().fromJson(data, ErrorBean.class);
            if(callback != null){
                callback.onFailure(errorBean);
            }
        }
    
        @Override
        protected void onError(Exception e) {
            super.onError(e);
            ErrorBean errorBean = new ErrorBean();
            errorBean.isNetFail = true;
            if(callback != null){
                callback.onFailure(errorBean);
            }
        }
    
        @Override
        protected boolean needsLoadingDialog() {
            return false;
        }
    
        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Attendance/getRecordLog";
        }
    }
}
