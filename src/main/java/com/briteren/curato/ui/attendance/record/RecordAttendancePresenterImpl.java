/*
 * Loads attendance records for a department and date through a RecordAttendanceRequest, with or
 * without a rule filter. It converts the returned user records into list items for the view. Each
 * of the two listeners calls back into convertRecords and then into showRecords on this
 * presenter's view. The constructor registers the presenter with the view.
 */
package com.briteren.curato.ui.attendance.record;

import android.content.Context;

import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.bean.attendacne.AttendanceRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName RecordAttendancePresenterImpl
 */
public class RecordAttendancePresenterImpl implements RecordAttendanceContract.RecordContractPresenter {
    RecordAttendanceContract.RecordContractView view;

    private RecordAttendanceRequest request;

    public RecordAttendancePresenterImpl(RecordAttendanceContract.RecordContractView view, RecordAttendanceRequest request) {
        this.view = view;
        this.request = request;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRecordsByRule(Context context, String departmentId, String datetime, String ruleId, boolean autoRefresh) {
        request.loadRecordList(context, departmentId, datetime, ruleId, view.getContentView(), view.getRefreshLayout(), autoRefresh, new RecordResultListener(this));
    }

    @Override
    public void loadRecords(Context context, String departmentId, String datetime, boolean autoRefresh) {
        // Passing an empty rule id makes the request leave out the rule_id parameter, so records
        // are not filtered by rule.
        request.loadRecordList(context, departmentId,  datetime, "", view.getContentView(), view.getRefreshLayout(), autoRefresh, new RecordRuleFreeResultListener(this));
    }

    /**
     * Copies each record's date, name, role, thumbnail and weekday into a new list item, with its
     * attendance_info as the item data, and keeps the input order. An empty input gives an empty
     * list.
     */
    final List<AttendanceInfoListItemBean> convertRecords(List<AttendanceRecordInfo.UserAttendanceBean> records) {
        List<AttendanceInfoListItemBean> items = new ArrayList<>();
        AttendanceInfoListItemBean bean;
        for(AttendanceRecordInfo.UserAttendanceBean record : records) {
            bean = new AttendanceInfoListItemBean();
            bean.date = record.date;
            bean.name = record.name;
            bean.role_name = record.role_name;
            bean.thumb_url = record.thumb_url;
            bean.week_day = record.week_day;
            bean.itemData = record.attendance_info;
            items.add(bean);
        }
        return items;
    }
}
