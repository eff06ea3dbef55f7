/*
 * Presents the attendance summary lists. loadData sends the request to the day or month loader,
 * along with the view's status view, its refresh layout and a new callback. When day data arrives,
 * DayDataCallback fills attendanceTypes and users and then calls filterByType with currentType.
 * filterByType reads category keys from the first eight attendance types by position, matches the
 * requested type and builds a list from the users for that category. Day data must therefore be
 * loaded before filterByType runs.
 */
package com.briteren.curato.ui.attendance.summary;

import android.content.Context;
import android.text.TextUtils;

import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;

import java.util.ArrayList;
import java.util.List;

public class AttendanceListPresenter implements AttendanceListContract.Presenter {
    AttendanceListContract.View2 view;
    private AttendanceDataLoader model;
    /**
     * Set by DayDataCallback, where positions 0 to 7 map in order to the all, late, leave-early,
     * absence, out-of-office, overtime, leave and fill-record categories.
     */
    List<AttendanceSumDayBean.AttendanceTypeBean> attendanceTypes;
    /**
     * Remembers the last applied filter, so each day reload reapplies the same category.
     */
    String currentType;
    /**
     * Set by DayDataCallback, and every builder method iterates it, so it must be non-null before
     * filterByType is called.
     */
    public List<AttendanceSumDayBean.UserAttendanceBean> users;
    
    public AttendanceListPresenter(AttendanceListContract.View2 view, AttendanceDataLoader model) {
        this.view = view;
        this.model = model;
        this.view.setPresenter(this);
    }
    
    @Override
    public void loadData(Context context, String deportmentId, String time, boolean silent, boolean day) {
        if(day){
            loadDay(context, deportmentId, time, silent);
        }else{
            loadMonth(context, deportmentId, time, silent);
        }
    }
    
    private void loadDay(Context context, String departmentId, String dateTime, boolean silent) {
        // The day view serves as the status view, and each load gets a new DayDataCallback bound
        // to this presenter.
        model.loadDaySummary(context, departmentId, dateTime, view.getDayView(), view.getRefreshLayout(), silent, new DayDataCallback(this));
    }

    private void loadMonth(Context context, String departmentId, String dateTime, boolean silent) {
        model.loadMonthSummary(context, departmentId, dateTime, view.getMonthView(), view.getRefreshLayout(), silent, new MonthDataCallback(this));
    }
    
    @Override
    public void filterByType(String type) {
        // The category keys come by position, so attendanceTypes needs at least eight entries, or
        // get throws IndexOutOfBoundsException.
        String all = attendanceTypes.get(0).type;
        String late = attendanceTypes.get(1).type;
        String leaveEarly = attendanceTypes.get(2).type;
        String absense = attendanceTypes.get(3).type;
        String outofOffice = attendanceTypes.get(4).type;
        String overSay = attendanceTypes.get(5).type;
        String leave = attendanceTypes.get(6).type;
        String fillRecord = attendanceTypes.get(7).type;

        List<AttendanceInfoListItemBean> data = null;
        // The fallback value is what gets stored in currentType, so after a null request later
        // reloads reapply the first type.
        if (TextUtils.isEmpty(type)) type = all;
        currentType = type;
        // The comparison is String.equals on the type keys. If a type matches none of the eight
        // keys, data stays null and showItems receives null.
        if (type.equals(all)) {
            // For the first type, the entries come from each user's normal list.
            data = buildAllItems();
        } else if (type.equals(late)) {
            data = buildLateItems();
        } else if (type.equals(leaveEarly)) {
            data = buildLeaveEarlyItems();
        }else if (type.equals(absense)) {
            data = buildAbsenceItems();
        }else if (type.equals(outofOffice)) {
            data = buildOutOfOfficeItems();
        }else if (type.equals(overSay)) {
            data = buildOvertimeItems();
        }else if (type.equals(leave)) {
            data = buildLeaveItems();
        }else if (type.equals(fillRecord)) {
            data = buildFillRecordItems();
        }
        view.showItems(data);
    }
    
    @Override
    public void start() {
    }
    
    
    
    /**
     * Each builder has the same shape: it keeps a user only when attendance_info and that
     * category's list are non-null and non-empty, and it pairs the user's fields with that list.
     */
    private List<AttendanceInfoListItemBean> buildAllItems() {
        List<AttendanceInfoListItemBean> data = new ArrayList<>();
        for(AttendanceSumDayBean.UserAttendanceBean userAttendanceBean: users){
            if(userAttendanceBean.attendance_info != null && userAttendanceBean.attendance_info.normal != null && !userAttendanceBean.attendance_info.normal.isEmpty()){
                data.add(toListItem(userAttendanceBean, userAttendanceBean.attendance_info.normal));
            }
        }
        return data;
    }
    
    private List<AttendanceInfoListItemBean> buildOutOfOfficeItems() {
        List<AttendanceInfoListItemBean> data = new ArrayList<>();
        for(AttendanceSumDayBean.UserAttendanceBean userAttendanceBean: users){
            if(userAttendanceBean.attendance_info != null && userAttendanceBean.attendance_info.out_office != null && !userAttendanceBean.attendance_info.out_office.isEmpty()){
                data.add(toListItem(userAttendanceBean, userAttendanceBean.attendance_info.out_office));
            }
        }
        return data;
    }
    
    private List<AttendanceInfoListItemBean> buildOvertimeItems() {
        List<AttendanceInfoListItemBean> data = new ArrayList<>();
        for(AttendanceSumDayBean.UserAttendanceBean userAttendanceBean: users){
            if(userAttendanceBean.attendance_info != null && userAttendanceBean.attendance_info.overtime != null && !userAttendanceBean.attendance_info.overtime.isEmpty()){
                data.add(toListItem(userAttendanceBean, userAttendanceBean.attendance_info.overtime));
            }
        }
        return data;
    }
    
    private List<AttendanceInfoListItemBean> buildLeaveItems() {
        List<AttendanceInfoListItemBean> data = new ArrayList<>();
        for(AttendanceSumDayBean.UserAttendanceBean userAttendanceBean: users){
            if(userAttendanceBean.attendance_info != null && userAttendanceBean.attendance_info.leave != null && !userAttendanceBean.attendance_info.leave.isEmpty()){
                data.add(toListItem(userAttendanceBean, userAttendanceBean.attendance_info.leave));
            }
        }
        return data;
    }
    
    /**
     * Example: if user A has late = [x] and user B has an empty late list, the result is one item,
     * for A, with itemData [x].
     */
    private List<AttendanceInfoListItemBean> buildLateItems() {
        List<AttendanceInfoListItemBean> data = new ArrayList<>();
        for(AttendanceSumDayBean.UserAttendanceBean userAttendanceBean: users){
            if(userAttendanceBean.attendance_info != null && userAttendanceBean.attendance_info.late != null && !userAttendanceBean.attendance_info.late.isEmpty()){
                data.add(toListItem(userAttendanceBean, userAttendanceBean.attendance_info.late));
            }
        }
        return data;
    }
    
    private List<AttendanceInfoListItemBean> buildLeaveEarlyItems() {
        List<AttendanceInfoListItemBean> data = new ArrayList<>();
        for(AttendanceSumDayBean.UserAttendanceBean userAttendanceBean: users){
            if(userAttendanceBean.attendance_info != null && userAttendanceBean.attendance_info.leave_early != null && !userAttendanceBean.attendance_info.leave_early.isEmpty()){
                data.add(toListItem(userAttendanceBean, userAttendanceBean.attendance_info.leave_early));
            }
        }
        return data;
    }
    
    private List<AttendanceInfoListItemBean> buildAbsenceItems() {
        List<AttendanceInfoListItemBean> data = new ArrayList<>();
        for(AttendanceSumDayBean.UserAttendanceBean userAttendanceBean: users){
            if(userAttendanceBean.attendance_info != null && userAttendanceBean.attendance_info.absence != null && !userAttendanceBean.attendance_info.absence.isEmpty()){
                data.add(toListItem(userAttendanceBean, userAttendanceBean.attendance_info.absence));
            }
        }
        return data;
    }
    
    private List<AttendanceInfoListItemBean> buildFillRecordItems() {
        List<AttendanceInfoListItemBean> data = new ArrayList<>();
        for(AttendanceSumDayBean.UserAttendanceBean userAttendanceBean: users){
            if(userAttendanceBean.attendance_info != null && userAttendanceBean.attendance_info.fill_record != null && !userAttendanceBean.attendance_info.fill_record.isEmpty()){
                data.add(toListItem(userAttendanceBean, userAttendanceBean.attendance_info.fill_record));
            }
        }
        return data;
    }

    /**
     * The user's display fields are copied into a new item. itemData is assigned the same list
     * object, not a copy, so later changes to it show through.
     */
    private AttendanceInfoListItemBean toListItem(AttendanceSumDayBean.UserAttendanceBean bean, List<AttendanceSumDayBean.AttendanceInfoItemBean> itemData) {
        AttendanceInfoListItemBean item = new AttendanceInfoListItemBean();
        item.date = bean.date;
        item.name = bean.name;
        item.role_name = bean.role_name;
        item.thumb_url = bean.thumb_url;
        item.week_day = bean.week_day;

        item.itemData = itemData;
        return item;
    }
}
