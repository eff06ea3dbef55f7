/*
 * Holds monthly attendance as a list of per-person summaries. Each AttendanceDaySumBean carries a
 * person's identity and role along with int counters for the month. Any counter that is not set
 * stays at 0.
 */
package com.briteren.curato.bean.attendacne;

import java.util.List;

//月考勤
public class AttendanceMonthInfo {

    public List<AttendanceDaySumBean> info;

    public static class AttendanceDaySumBean {

        public String id;

        public String name;

        //头像
        public String thumb_url;

        //性别
        public int sex;

        //职务ID
        public String role_id;

        //职务名称
        public String role_name;

        //应出勤天数
        public int attendance_count;

        //迟到次数
        public int late_count;

        //早退次数
        public int leave_early_count;

        //正常考勤天数
        public int normal_count;

        //未打卡
        public int absence_count;
    }
}
