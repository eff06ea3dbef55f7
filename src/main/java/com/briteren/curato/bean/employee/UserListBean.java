/*
 * Pairs an int list_type with a list of EmployeeBrosweBean tree nodes.
 */
package com.briteren.curato.bean.employee;

import java.io.Serializable;
import java.util.List;

public class UserListBean implements Serializable {

    public int list_type;
    public List<EmployeeBrosweBean> userList;

}
