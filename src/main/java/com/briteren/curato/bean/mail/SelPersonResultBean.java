/*
 * Selection result holding department ids, the coll string list, a total and the chosen people.
 */
package com.briteren.curato.bean.mail;

import java.util.List;

public class SelPersonResultBean {

    public List<String> dp_ids;
    public List<String> coll;
    public int total;

    public List<SelPersonListBean> sel_list;
}
