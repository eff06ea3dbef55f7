/*
 * Holds a list of per-person day records, each with display fields and that day's attendance
 * records.
 */
package com.briteren.curato.bean.attendacne;

import java.util.List;

public class AttendanceRecordInfo {

    public List<UserAttendanceBean> user_attendance;

    /**
     * Unlike AttendanceSumDayBean.UserAttendanceBean, attendance_info here is a flat list rather
     * than one object grouped by category.
     */
    public static class UserAttendanceBean {

        //名字
        public String name;
        //头像
        public String thumb_url;
        //日期
        public String date;
        //完整日期
        public String week_day;
        //角色名字
        public String role_name;
        //这天整体考勤记录
        public List<AttendanceSumDayBean.AttendanceInfoItemBean> attendance_info;


    }
}
