/*
 * Status flag with a list of departments, each holding an id, a company id, a number and a name.
 */
package com.briteren.curato.bean.scheduling;

import java.io.Serializable;
import java.util.List;

public class DepartmentListBean implements Serializable {


    public boolean status;
    public List<Department> info;

    /**
     * Non-static inner class, so each instance needs an enclosing DepartmentListBean.
     */
    public class Department {

        public String id;
        public String company_id;
        public String department_number;
        public String department_name;

    }
}
