/*
 * Holds attendance information as a list of AttendanceInfo entries plus a boolean status flag.
 * Each entry has one person's morning and afternoon states, schedule and times, and a nested list
 * of AttendanceDataBean records. All nested types are static and Serializable.
 */
package com.briteren.curato.bean.attendacne;

import java.io.Serializable;
import java.util.List;

public class AttendanceBean implements Serializable {

    public List<AttendanceInfo> info;

    public boolean status;

    public static class AttendanceInfo implements Serializable {

        /**
         * s_info and e_info are int codes whose values are not defined in this class.
         */
        public int s_info;//上午状态

        public int e_info;//下午状态

        public String name;

        public int sex;

        public String thumb_url;

        public String schedule_id;

        public String role_id;

        public String department_id;

        public String department_name;

        public String schedule_name;

        public String s_time;

        public String e_time;

        public String s_schedule_time;

        public String e_schedule_time;

        public String type;

        public String attendance_info;

        public String attendance_status;

        public String date;

        public List<AttendanceDataBean> attendance_data;

        /**
         * Each record pairs result codes (status, type) with the period it belongs to
         * (attendance_type). Unset ints default to 0, which status and attendance_type treat as
         * unknown, while type lists no meaning for 0.
         */
        public static class AttendanceDataBean implements Serializable {
            //0未知1异常2正常
            public int status;

            public int type;//1正常 2迟到 3早退 4未打卡

            public String attendance_name;

            public String attendance_name_en;

            public int attendance_type;//0未知 1上午 2午间 3下午 4外出 5请假
        }
    }
}
