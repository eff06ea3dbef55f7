/*
 * Holds a list of application entries shown for approval or copy, one CheckApplyItemBean per
 * entry. Most getters return the field of the same name, but several do not: getHeadIcon returns
 * thumb_url, and getDate and getTime both return create_time. Every value except sex is a string,
 * so status codes such as read and check_status are held as text.
 */
package com.briteren.curato.bean.checkapply;

import java.io.Serializable;
import java.util.List;

public class CheckApplyInfoBean implements Serializable {
    public List<CheckApplyItemBean> list;


    /**
     * A non-static inner class, so each instance is tied to an enclosing CheckApplyInfoBean.
     */
    public class CheckApplyItemBean implements Serializable {
        public String id;
        public String list_id;//清单ID
        public String type;
        public String content;//申请内容
        public String status;
        public String create_time;//申请时间
        public String thumb_url;
        public String name;
        public String beginDate;//开始日期
        public String endDate;//结束日期
        public String day;//天数
        public String apply_name;//申请名字
        public String read;//申请查看状态（0未查看 1已查看）
        /**
         * The only codes described are 0 to 3; because the field is a string, a missing value is
         * null rather than a code.
         */
        public String check_status;//审批或抄送状态(0审批中 1已同意 2已批准 3已驳回)
        public int sex;

        public String getRead() {
            return read;
        }

        public String getName() {
            return name;
        }

        public String getHeadIcon() {
            return thumb_url;
        }

        public String getType() {
            return type;
        }

        /**
         * getDate and getTime return the same field, create_time.
         */
        public String getDate() {
            return create_time;
        }

        public String getContent() {
            return content;
        }

        public String getStatus() {
            return status;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getDay() {
            return day;
        }

        public String getTime() {
            return create_time;
        }

        public String getApply_name() {
            return apply_name;
        }
        public String getId() {
            return id;
        }
        public String getList_id() {
            return list_id;
        }

        public String getCheck_status() {
            return check_status;
        }
    }
}
