/*
 * Groups everything shown for one calendar date: the date string and six lists of reports,
 * applications, schedules, notices, the user's own applications and the user's own reports. Each
 * element type is a static nested Serializable class, so a DateBean and all its lists serialize
 * without dragging in an outer instance. The lists stay null until something assigns them, because
 * nothing here creates them.
 */
package com.briteren.curato.bean.date;

import java.io.Serializable;
import java.util.List;

public class DateBean implements Serializable {

    public String date;
    public List<ReportBean> report;
    public List<ApplyBean> apply;
    public List<ScheduleBean> schedule;
    public List<NoticeBean> notice;
    public List<MyApplyBean> myApply;
    public List<MyReportBean> myReport;

    // 我的报表
    public static class MyReportBean implements Serializable {

        public String url;
        public String id;
        public String type;

        public String type_en;
        public String type_ch;
        public String report_date;

        public String sender;
        public String create_time;
    }

    /**
     * Shares url, type, id, sender, create_time, report_date, type_en and type_ch with
     * MyReportBean. The two are still separate types and are not assignable to each other.
     */
    public static class ReportBean implements Serializable {

        public String url;
        public String type;
        public String id;
        public String name;
        public String sender;
        public String create_time;
        public String report_date;
        public String thumb_url;
        public String read_status;

        public String type_en;
        public String type_ch;
    }

    public static class ApplyBean implements Serializable {

        public String apply_url;
        public String type;
        public String id;
        public String name;
        public String sender;
        public String create_time;
        public String apply_name;
        public String thumb_url;
        public String read_status;
        public String status;

        public String apply_name_en;
        public String apply_status;

        public List<AccepterListBean> accepter_list;

        /**
         * An ApplyBean can list several accepters in accepter_list, and each accepter has its own
         * int status.
         */
        public static class AccepterListBean implements Serializable {
            public String accepter;
            public int status;
        }
    }

    public static class MyApplyBean implements Serializable {
        public String apply_name;
        public String apply_name_en;
        public String apply_status;
        public String apply_url;
        public String create_time;
        public String id;
        public String status;
        public String type;
    }

    public static class ScheduleBean implements Serializable {
        public String date;
        public String schedule_name;
        public String s_time;
        public String e_time;
    }

    /**
     * Here type is an int, while every other type field in this file is a String.
     */
    public static class NoticeBean implements Serializable {
        public int type;
        public String id;
        public String author;
        public String title;
        public String content;
        public String source_content;
        public String level;
        public String create_time;
    }
}
