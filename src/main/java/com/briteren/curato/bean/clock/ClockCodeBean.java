/*
 * Holds a code-scan check-in result as two nested parts, the user profile and the attendance
 * record. Every class here is Serializable, so the whole object graph can go through Java
 * serialization.
 */
package com.briteren.curato.bean.clock;

import java.io.Serializable;

/*扫码签到信息*/
public class ClockCodeBean implements Serializable {

    public User_info user_info;

    /**
     * Only silences an IDE inspection and has no runtime effect.
     */
    @SuppressWarnings("UnusedDeclaration")
    public Attendance_info attendance_info;

    @SuppressWarnings("SpellCheckingInspection")
    public class User_info implements Serializable {
        public String id;
        public String name;
        public String role_name;
        public int sex;
        public String role_name_en;
        public String department_name;
        public String thumb_url;
    }

    public class Attendance_info implements Serializable {
        public String date;
        public String schedule_name;
        public String s_time;
        public String record_time;
        public String e_time;
        public String onDuty;
        public String offDuty;
        public String onInfo;
        public String offInfo;
    }
}
