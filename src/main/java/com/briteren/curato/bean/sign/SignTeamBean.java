/*
 * Two lists, user_list and visit_list, share one entry type. Per the sample, location holds the
 * marked text when the entry is field work.
 */
package com.briteren.curato.bean.sign;

import java.util.List;

public class SignTeamBean {

    /**
     * id : 用户ID
     * user_id : 用户ID
     * user_name : 用户名称
     * record_time : 2021-06-10 15:48
     * department_name : 部门1
     * location : 位置,当是外勤的时候,是标记的文字
     */

    public List<VisitListBean> user_list;
    public List<VisitListBean> visit_list;

    /**
     * Static nested, so an entry can be created without a SignTeamBean instance.
     */
    public static class VisitListBean {
        public String id;
        public String user_id;
        public String user_name;
        public String record_time;
        public String thumb_url;
        public String department_name;
        public String location;
    }
}
