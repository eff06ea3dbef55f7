/*
 * Holds a department's id, name, number and owning company id, all as strings.
 */
package com.briteren.curato.bean.employee;

import java.io.Serializable;

/*部门信息*/
public class DepartmentBean implements Serializable {

    public String id;
    public String department_name;
    public String department_number;
    public String company_id;

}
