/*
 * Header row for a department group in person selection; isCheck means the whole group is
 * selected.
 */
package com.briteren.curato.bean.mail;

public class SelPersonHeaderListBean {

    public String dpName;
    public boolean isCheck;//是否全选

}
