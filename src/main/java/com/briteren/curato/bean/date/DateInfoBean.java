/*
 * Carries one date's calendar data by reusing beans from the announcement, home page and report
 * packages, plus its own schedule shape. DateInfoScheduleBean holds shift times and attendance
 * records. Each record has three RecordInfoItemBean slots, for start, end and attendance time.
 */
package com.briteren.curato.bean.date;

import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.bean.report.ReportListBean;

import java.util.List;

/*校历*/
public class DateInfoBean {

    public List<AnnouncementDetailBean> notice;
    public List<HomePagerBean.HomeApplyBean> myApply;
    public List<HomePagerBean.HomeApplyBean> apply;
    public String date;
    public List<DateInfoScheduleBean> schedule;
    public List<ReportListBean.ReportInfoBean> report;

    public static class DateInfoScheduleBean {
        public String schedule_name;
        public String date;
        public String rule_type;
        public List<RecordInfoBean> record_info;
        public List<ScheduleTimeBean> schedule_time;

        public static class ScheduleTimeBean {
            public String schedule;
            public int cross_day;
        }

        /**
         * HomePagerBean.HomeShiftBean also uses this type for its record_info, so a change here
         * changes both.
         */
        public static class RecordInfoBean {
            public RecordInfoItemBean s_time;
            public RecordInfoItemBean e_time;
            public RecordInfoItemBean attendance_time;
        }

        public static class RecordInfoItemBean {
            public int status;
            public int type;
            public String value;
            public String type_name;
        }
    }

}
