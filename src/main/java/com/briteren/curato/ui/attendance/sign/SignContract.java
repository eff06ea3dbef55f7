/*
 * Defines the contract for the attendance sign screen. Each presenter request has a matching
 * success and error method on View2: fetchSignConfig pairs with showSignConfig and
 * showSignConfigError, fetchRecordLog with showRecordLog and showRecordLogError, and
 * recordWifiPosition with showWifiPositionResult and showWifiPositionError.
 */
package com.briteren.curato.ui.attendance.sign;

import android.content.Context;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendanceSign.AttendanceSignConfig;
import com.briteren.curato.bean.attendanceSign.AttendanceSignItemBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.util.ArrayList;

public interface SignContract {
    interface Presenter extends BasePresenter {
        /**
         * The location and wifi values are strings passed through unchanged to the data model,
         * where longitude must parse as a number.
         */
        void fetchSignConfig(Context context, String longitude, String latitude, String position, String wifiCode, String wifiName);
        
        void fetchRecordLog(Context context, String date);
        
        /**
         * Takes the same five values as fetchSignConfig, but the model sends all of them without
         * filtering.
         */
        void recordWifiPosition(Context context, String longitude, String latitude, String position, String wifiCode, String wifiName);
    }
    
    interface View2 extends BaseView<Presenter> {
        void showSignConfig(AttendanceSignConfig config);
        
        void showSignConfigError(ErrorBean error);
        
        void showWifiPositionResult(AttendanceSignConfig config);
        
        void showWifiPositionError(ErrorBean error);
        
        void showRecordLog(ArrayList<AttendanceSignItemBean> config);
        
        void showRecordLogError(ErrorBean error);
    }
}
