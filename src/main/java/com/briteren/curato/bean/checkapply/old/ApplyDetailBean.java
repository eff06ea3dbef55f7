/*
 * Holds an approval detail: a user_check string plus a list of CheckInfo entries, each with
 * comment, read state, sign image and role data as strings.
 */
package com.briteren.curato.bean.checkapply.old;

import java.util.List;

/*发送者 -> 接收者*/
public class ApplyDetailBean {

    public String user_check;

    public List<CheckInfo> check_info;

    /**
     * CheckInfo is a non-static inner class, so each instance keeps a reference to an enclosing
     * ApplyDetailBean.
     */
    public class CheckInfo {
        public String comment;
        public String comment_time;
        public String user_id;
        public String name;
        public String role_id;
        public String role_name;
        public String role_name_en;
        public String department_id;
        public String department_name;
        public String company_id;
        public String read;
        public String read_status;
        public String sign_img;
        public String apply_status;
        public String thumb_url;
    }
}
