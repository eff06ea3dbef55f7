package com.briteren.curato.bean.scheduling;

import java.util.List;

public class RuleBean {
    /**
     * id : 班制id
     * rule_name : 班制名
     * rule_type_name : 班次类型
     * rule_type : 班次类型
     * week_day : 一,二,三,四,五,六,日
     * count : 班次数
     * schedule_info : ["班次时间","班次时间"]
     */

    public String id;
    public String rule_name;
    public String rule_type_name;
    public String rule_type;
    public String week_day;
    /**
     * count arrives as its own value and is not checked against the size of schedule_info.
     */
    public int count;
    public List<String> schedule_info;

}
