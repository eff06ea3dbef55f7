/*
 * Holds the leave types of an application flow, together with the flow type and the approver's
 * name. Each VacateTypeItem lists its copy recipients and its approvers as
 * EmployeeBean.OneEmployeeBean entries.
 */
package com.briteren.curato.bean.checkapply;

import com.briteren.curato.bean.employee.EmployeeBean;

import java.io.Serializable;
import java.util.List;

/**
 * 请假类型实体
 */

public class ApplyVacateTypeBean implements Serializable {
    public String process_type;
    public String approver_name;
    public List<VacateTypeItem> child_list;

    /**
     * A non-static inner class, so each instance needs an enclosing ApplyVacateTypeBean.
     */
    public class VacateTypeItem implements Serializable {
        public int value;//类型值
        public String ch_value;//类型名字
        public String remark;//类型备注
        public List<EmployeeBean.OneEmployeeBean> carbon_uid_list;//抄送人
        public List<EmployeeBean.OneEmployeeBean> check_uid_list;//审批人
    }
}
