package com.briteren.curato.bean.scheduling;

import java.util.List;

public class ShfitTableBean {

    /**
     * id : 用户ID
     * thumb_url : 头像地址
     * name : 姓名
     * month : 月汇总
     * schedule_list : [{"rule_id":"ruleId","schedule_name":"班制名称","s_time":"开始时间","e_time":"结束时间","schedule_id":"替换班次ID"}]
     */

    public String id;
    /**
     * id is a String here but an int in SchedulingListBean.Row.
     */
    public String thumb_url;
    public String name;
    public String month;
    public List<ScheduleListItemBean> schedule_list;

    public static class ScheduleListItemBean {
        /**
         * rule_id : ruleId
         * schedule_name : 班制名称
         * s_time : 开始时间
         * e_time : 结束时间
         * schedule_id : 替换班次ID
         */

        public String rule_id;
        public String schedule_name;
        /**
         * Start and end times stay Strings; parse them before any time arithmetic.
         */
        public String s_time;
        public String e_time;
        public String schedule_id;
    }
}
