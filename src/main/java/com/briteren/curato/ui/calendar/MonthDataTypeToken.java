/*
 * Carries the generic type Map<String, MonthDayBean> so Gson can decode the month's date_info
 * object into that map despite type erasure.
 */
package com.briteren.curato.ui.calendar;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.date.MonthDayBean;

import java.util.Map;

class MonthDataTypeToken extends TypeToken<Map<String, MonthDayBean>> {
    final CalendarModel.MonthDataCallback callback;

    MonthDataTypeToken(CalendarModel.MonthDataCallback callback) {
        this.callback = callback;
    }
}
