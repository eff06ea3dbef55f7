/*
 * Node of a department tree that also carries its staff. children holds sub-departments of this
 * same type, userList holds OneEmployeeBean entries, and super_dpId and super_dpName record the
 * parent department.
 */
package com.briteren.curato.bean.employee;

import java.io.Serializable;
import java.util.List;

/*通讯录*/
public class EmployeeBrosweBean implements Serializable {

    public boolean isCompany; /*是否有下属部门*/
    public String super_dpId; /*上级部门id*/
    public String super_dpName; /*上级部门name*/

    public int depNum;
    public boolean expanded;
    public String pid;
    public String department_name;
    public String id;
    public boolean checked;
    public boolean leaf;
    public int layer;
    public List<EmployeeBrosweBean> children;
    public List<EmployeeBean.OneEmployeeBean> userList;
}
