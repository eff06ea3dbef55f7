/*
 * Holds a face check-in result: a boolean status, the matched person's Info, and Attendance_info
 * with the scheduled start and end and the recorded time.
 */
package com.briteren.curato.bean.clock;

import java.io.Serializable;

public class ClockFaceBean implements Serializable {

    public Info info;
    public boolean status;
    public Attendance_info attendance_info;

    /**
     * Inner rather than static, so an Info keeps a reference to its enclosing ClockFaceBean and
     * carries it along when serialized.
     */
    public class Info implements Serializable {
        public int id;
        public int sex;
        public String name;
        public String img_url;
        public String thumb_url;
        public String role_id;
        public String role_name;
        public String role_name_en;
        public int department_id;
        public String department_name;
    }

    public class Attendance_info implements Serializable {
        public int schedule_id;
        public String schedule_name;
        public String s_schedule_time;
        public String e_schedule_time;
        public String record_time;
        public String date;

    }
}
