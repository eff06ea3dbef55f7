package com.briteren.curato.bean.attendacne;

/**
 * Every total is a String. Parse before doing arithmetic, and expect null, not 0, for a missing
 * value.
 */
public class AttendancePerMonSumBean {

    //天数总计
    public String day_count;
    //工作天数总计
    public String work_count;
    //平均上班时间（小时）小数点后保留两位
    public String avg_work_time;
    //加班小时数
    public String overtime_count;
    //请假小时数
    public String leave_count;
    //出差小时数
    public String out_office_count;
    //缺勤次数
    public String absence_count;
    //迟到小时数
    public String late_count;
    //早退小时数
    public String leave_early_count;
    //填写记录
    public String fill_record_count;
}
