/*
 * Holds three status strings for one day: schedule, notice and affairs.
 */
package com.briteren.curato.bean.date;

/*一个月里面每天是否有时间*/
public class MonthDayBean {
    public String schedule_status;
    public String notice_status;
    public String affairs_status;
}
