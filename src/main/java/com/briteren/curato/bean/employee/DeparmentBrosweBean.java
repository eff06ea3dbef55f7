/*
 * Node of a department tree: pid links to a parent id and children holds sub-nodes; expanded and
 * checked default to false.
 */
package com.briteren.curato.bean.employee;

import java.util.List;

/*部门*/
public class DeparmentBrosweBean {

    public String id;
    public String pid;
    public String department_name;
    public int layer;
    public boolean leaf;
    public int staff_num;
    public boolean expanded; //是否展开
    public boolean checked; //  是否请求化
    public List<DeparmentBrosweBean> children;

}
