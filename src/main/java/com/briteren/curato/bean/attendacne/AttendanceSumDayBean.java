/*
 * Holds a daily attendance summary: total and normal head counts, per-category counts in
 * AttendanceTypeBean, and per-person records. Each UserAttendanceBean holds one
 * AttendanceInfoBean, which sorts AttendanceInfoItemBean records into one list per category.
 * AttendanceInfoItemBean also serves as the record type in several other attendance beans.
 */
package com.briteren.curato.bean.attendacne;

import java.util.List;

public class AttendanceSumDayBean {

    //总人数
    public int user_count;

    //正常考勤人数
    public int attendance_user_count;

    public List<AttendanceTypeBean> attendance_type;

    public List<UserAttendanceBean> user_attendance;

    public static class AttendanceTypeBean {

        public String name;

        public String type;

        public int count;
    }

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
        public AttendanceInfoBean attendance_info;

    }

    /**
     * Each category list has no default value, so it is null until it is set.
     */
    public static class AttendanceInfoBean {

        public List<AttendanceInfoItemBean> normal;

        public List<AttendanceInfoItemBean> late;

        public List<AttendanceInfoItemBean> leave_early;

        public List<AttendanceInfoItemBean> absence;

        public List<AttendanceInfoItemBean> leave;

        public List<AttendanceInfoItemBean> out_office;

        public List<AttendanceInfoItemBean> overtime;

        public List<AttendanceInfoItemBean> fill_record;

    }

    /**
     * The shared record type: a category name, an int status and the record value as a string.
     */
    public static class AttendanceInfoItemBean {
        public String type_name;
        //状态
        public int status;
        //考勤记录
        public String value;
    }
}
