package com.briteren.curato.bean.sign;

public class SignInPageBean {

    /**
     * read_department_visit_list : 1
     * day_count : 0
     * date : 10月
     * week : 星期二
     * week_en : Tuesday
     * record_time : 01
     */

    public int read_department_visit_list;
    /**
     * Primitive int, so an absent day_count reads as 0.
     */
    public int day_count;
    public String date;
    public String week;
    public String week_en;
    public String record_time;
}
