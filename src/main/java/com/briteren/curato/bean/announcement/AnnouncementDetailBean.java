/*
 * Holds the full detail of one announcement: who it targets, its text and timing, its attachments
 * and each reader's read status, with nested AttachmentInfo and ReadInfoItem types for the two
 * lists. Every field is public and mutable, and each getter returns its field unchanged with no
 * conversion or null handling. The class and both nested types implement Serializable, so every
 * field type must stay serializable for an instance to be serialized.
 */
package com.briteren.curato.bean.announcement;

import java.io.Serializable;
import java.util.List;

/**
 * 公告详情
 */

public class AnnouncementDetailBean implements Serializable {
    public String id;//任务ID
    /**
     * Per its comment, 0 means a notice and 1 means internal training; no other value is checked
     * here.
     */
    public int type;// 0 通知 1 内训
    public String sender;
    public String send_all;//是否全公司
    public String department_id;//发送给的部门
    public String user_id;//发送给的用户
    public String title;//标题
    public String content;//内容
    public List<AttachmentInfo> attachments;//附件
    public String status;//状态
    public int read_status;
    public String author;//发布人
    public String create_time;//创建时间
    public String update_time;//更新时间
    public String level;//级别
    public String s_date;//开始时间
    public String e_date;//结束时间
    /**
     * read and notread are kept as strings, unlike read_status, which is an int.
     */
    public String read;//已读
    public String notread;//未读
    public List<ReadInfoItem> readInfo;//阅读状态

    public String getId() {
        return id;
    }

    public String getSender() {
        return sender;
    }

    public String getSend_all() {
        return send_all;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getLevel() {
        return level;
    }

    public String getS_date() {
        return s_date;
    }

    public String getE_date() {
        return e_date;
    }

    public int getType() {
        return type;
    }
    public String getNotread() {
        return notread;
    }

    public String getRead() {
        return read;
    }
    public List<ReadInfoItem> getReadInfo() {
        return readInfo;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing AnnouncementDetailBean
     * instance.
     */
    public class AttachmentInfo implements Serializable {
        public String id;
        public String url;
    }

    /**
     * Also a non-static inner class; status holds "1" for read and "0" for unread as text.
     */
    public class ReadInfoItem implements Serializable {
        public String name;
        public String department_name;//部门名字
        public String status;//状态 1已读 0未读
    }
}
