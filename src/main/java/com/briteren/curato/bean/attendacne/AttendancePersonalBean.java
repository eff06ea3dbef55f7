/*
 * Holds one person's attendance records as a list of AttendanceSumDayBean.AttendanceInfoItemBean.
 */
package com.briteren.curato.bean.attendacne;

import java.util.List;

public class AttendancePersonalBean {

    public List<AttendanceSumDayBean.AttendanceInfoItemBean> user_attendance_info;

    /**
     * Has the same type_name, value and status fields as
     * AttendanceSumDayBean.AttendanceInfoItemBean, plus an int type.
     */
    public static class UserAttendanceInfoBean {

        public int type;

        public String type_name;

        public String value;

        public int status;

    }
}
