/*
 * Gathers the home page data: poster icons, attendance counts, report senders, shifts, notices,
 * applications received and sent, and messages. It reuses AnnouncementDetailBean, MailListBean and
 * DateInfoBean's RecordInfoBean, so changes to those types reach this page too.
 */
package com.briteren.curato.bean.homePager;

import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.bean.date.DateInfoBean;
import com.briteren.curato.bean.mail.MailListBean;

import java.util.List;

public class HomePagerBean {

    public PosterBean poster;//海报
    public List<HomeAttendanceBean> attendance;//出勤
    public List<HomeReportBean> report;//报表
    public List<HomeShiftBean> schedule;//班次
    public List<AnnouncementDetailBean> notice;//公告
    public List<HomeApplyBean> apply;  //他的申请
    public List<HomeApplyBean> myApply; //我的申请
    public List<MailListBean> message;//消息

    public static class PosterBean {
        public String day_icon;
        public String day_icon_share;
        public String night_icon;
        public String night_icon_share;

    }

    public static class HomeAttendanceBean {
        public String type;
        public String name;
        public int count;
    }

    public static class HomeReportBean {
        public String id;
        public String thumb_url;
        public String name;
        public int send_report;
        public int sex;
    }

    /**
     * schedule_time and t_schedule_time both use ShiftTimeBean. It has the same fields as
     * DateInfoBean's ScheduleTimeBean but is a distinct type, so the two are not interchangeable.
     */
    public static class HomeShiftBean {
        public List<ShiftTimeBean> schedule_time;
        public List<ShiftTimeBean> t_schedule_time;

        public List<DateInfoBean.DateInfoScheduleBean.RecordInfoBean> record_info;

        public static class ShiftTimeBean {
            public String schedule;
            public int cross_day;
        }
    }

    /**
     * status and apply_status are ints here, while DateBean.ApplyBean holds them as Strings.
     */
    public static class HomeApplyBean {
        public String id;
        public String create_time;   //申请时间
        public String apply_name;   //申请抬头
        public String name;  //申请人名字
        public String sender; //发起人id
        public int status;
        public String type;
        /**
         * check_status is a separate int from status and apply_status. Setting one does not change
         * the others.
         */
        public int check_status;//审核未读已读状态
        public int apply_status;
    }


}
