/*
 * Holds the approval rule for one application type: ids, the default and set approvers, and a list
 * of ApproverInfo. Each ApproverInfo names an application type and lists its approvers as ItemInfo
 * entries. Both nested types are non-static inner classes.
 */
package com.briteren.curato.bean.checkapply;

import java.io.Serializable;
import java.util.List;

/**
 * 审批规则实体
 */

public class CheckRuleBean implements Serializable {
    public String id;
    public String type;
    public String process_type;
    public String intel_approver;//审批人
    public String approver;//默认审批人
    public String apply_name;
    public List<ApproverInfo> approver_info;

    public class ApproverInfo implements Serializable {
        public String set_process_type;//申请类型
        public List<ItemInfo> apply_approver;

        /**
         * sex is a string here, unlike the int sex in the other beans.
         */
        public class ItemInfo implements Serializable {
            public String id;
            public String ch_value;
            public String name;
            public String sex;
            public String thumb_url;
        }
    }
}
