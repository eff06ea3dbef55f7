/*
 * Groups three mail folders, each holding a list of MailListBean: inbox adds an unread count,
 * drafts adds a total, and outbox has only its list.
 */
package com.briteren.curato.bean.mail;

import java.util.List;

public class MailMainBean {

    /**
     * inbox : {"unread":1,"list":[]}
     * outbox : {"list":[]}
     * drafts : {"total":1,"list":[]}
     *
     */

    public InboxBean inbox;
    public OutboxBean outbox;
    public DraftsBean drafts;

    /**
     * These are non-static inner classes, so creating one directly needs an enclosing MailMainBean
     * instance.
     */
    public class OutboxBean {
        public List<MailListBean> list;
    }

    public class InboxBean {
        /**
         * unread : 1
         * list : []
         */

        public int unread;
        public List<MailListBean> list;
    }

    public class DraftsBean {
        /**
         * total : 1
         * list : []
         */

        public int total;
        public List<MailListBean> list;
    }
}
