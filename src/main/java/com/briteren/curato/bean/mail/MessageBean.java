/*
 * One page of mail items, with its paging counters (current, last, per page, total) and an unread
 * count.
 */
package com.briteren.curato.bean.mail;

import java.util.List;

public class MessageBean {

    /**
     * current_page : 5
     * last_page : 6
     * per_page : 2
     * total : 2
     * unread_count : 2
     */

    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
    public int unread_count;
    public List<MailListBean> data;

}
