package com.briteren.curato.bean.sign;

import java.io.Serializable;
import java.util.List;

public class SignUserBean implements Serializable {

    /**
     * day_visit_count : 今日拜访次数
     * month_visit_count : 本月拜访次数
     * visit_list : [{"id":"拜访ID","record_time":"拜访时间 2021-06-10 15:02","location":"拜访位置"}]
     */

    public int day_visit_count;
    /**
     * Primitive counts, so absent values read as 0.
     */
    public int month_visit_count;
    public List<VisitListBean> visit_list;

    /**
     * Separate from SignTeamBean.VisitListBean despite the shared name; this one has no user or
     * department fields.
     */
    public static class VisitListBean {
        /**
         * id : 拜访ID
         * record_time : 拜访时间 2021-06-10 15:02
         * location : 拜访位置
         */

        public String id;
        public String record_time;
        public String location;
    }
}
