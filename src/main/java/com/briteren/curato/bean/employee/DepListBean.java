/*
 * Pairs an int list_type with a list of DeparmentBrosweBean departments.
 */
package com.briteren.curato.bean.employee;

import java.util.List;

public class DepListBean {

    public int list_type;
    public List<DeparmentBrosweBean> department_list;

}
