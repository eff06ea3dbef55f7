/*
 * Subclassing TypeToken with a concrete type argument lets getType return the full
 * ArrayList<AttendanceSignItemBean> type, so Gson builds bean elements; owner only records the
 * creating callback.
 */
package com.briteren.curato.ui.attendance.sign;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.attendanceSign.AttendanceSignItemBean;

import java.util.ArrayList;

class RecordLogTypeToken extends TypeToken<ArrayList<AttendanceSignItemBean>> {
        final SignDataModel.RecordLogCallback owner;
        
        RecordLogTypeToken(SignDataModel.RecordLogCallback owner) {
            this.owner = owner;
        }
    }
