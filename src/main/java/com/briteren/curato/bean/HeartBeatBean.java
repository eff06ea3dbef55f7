/*
 * Holder that Gson fills. The counts arrive as text and must be parsed before they are used as
 * numbers. A date list the reply leaves out stays null.
 */
package com.briteren.curato.bean;

import java.util.List;

/**
 * The heartbeat reply's "info": unread counts for the menu, the time span the reply covers
 * (end_time is sent as the next begin_time) and the dates whose calendar marks changed.
 * HeartBeatDao keeps the counts and times.
 */
public class HeartBeatBean {

    /*未读邮件数*/
    public String message_count;
    /*待审批数*/
    public String apply_count;
    /*未读报告数*/
    public String report_count;
    public String begin_time;
    public String end_time;
    public List<String> report_date_list;
    public List<String> apply_date_list;
    public List<String> notice_date_list;
    public List<String> schedule_date_list;
}
