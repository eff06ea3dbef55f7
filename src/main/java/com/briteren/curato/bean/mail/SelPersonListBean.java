/*
 * One selectable person with avatar and department, where isCheck marks whether this person is
 * chosen; the bean implements Serializable.
 */
package com.briteren.curato.bean.mail;

import java.io.Serializable;

public class SelPersonListBean implements Serializable {

    /**
     * id : 3
     * department_id : 1
     * department_name : 部门1
     */
    public String id;
    public String name;
    public String thumb_url;
    public String department_id;
    public String department_name;
    //是否选中这个人
    public boolean isCheck;
}
