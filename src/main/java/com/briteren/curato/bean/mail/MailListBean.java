/*
 * Holds one mail entry with its sender, recipients, cc targets, attachments and read state.
 * Recipients and cc targets come two ways: as plain id strings (user_id, department_id, cc_user_id
 * and so on) and as lists of DepBean or UserBean. The nested types are static, so they can be
 * created without a MailListBean instance.
 */
package com.briteren.curato.bean.mail;

import java.io.Serializable;
import java.util.List;

public class MailListBean extends BaseMailBean {

    /**
     * read_status : 0 [是否已读, 1已读 0未读]
     */

    public String list_id;
    public String id;
    public String name;
    public String sender;
    public int sex;
    public String thumb_url;
    public String title;
    public String user_id;
    public String company_id;
    public String department_id;
    public String content;
    public int status;
    public String create_time;
    public String update_time;
    public String cc_user_id;
    public String cc_department_id;
    public String cc_company_id;
    public int send_type;
    /**
     * Per the sample comment, 1 means read and 0 unread.
     */
    public int read_status;
    public List<AttachmentBean> attachments;
    public List<DepBean> department;
    public List<UserBean> user;
    public List<DepBean> cc_department;
    public List<UserBean> cc_user;

    /**
     * Joins content, title and name with no separator, and a null part becomes the text null:
     * content null, title Hi and name Ann give nullHiAnn.
     */
    @Override
    public String toString() {
        return content + title + name;
    }

    /**
     * Static nested types are used here so a list entry can be built on its own, and each
     * implements Serializable like the enclosing bean.
     */
    public static class AttachmentBean implements Serializable {

        public String file_id;
        public String file_url;

    }

    public static class DepBean implements Serializable {
        /**
         * id : 1
         * name : 部门1
         */

        public String id;
        public String name;
    }

    public static class UserBean implements Serializable {
        /**
         * id : 1
         * name : 用户1
         * status : 1
         */

        public String id;
        public String name;
        public int status;
    }
}
