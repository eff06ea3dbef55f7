/*
 * Holds a list of announcement records, one AnnouncementListItem per entry. Each item has the same
 * targeting and timing fields as AnnouncementDetailBean but in a different shape. sender,
 * send_all, status and level are ints here rather than strings, and attachments is one string
 * rather than a list. Unlike the detail bean, this class is not Serializable, and its getters
 * return their fields unchanged.
 */
package com.briteren.curato.bean.announcement;

import java.util.List;

/**
 * 公告记录
 */

public class AnnouncementListBean {
    public List<AnnouncementListItem> noticeList;

    /**
     * A static nested class, so items can be created without an enclosing AnnouncementListBean.
     */
    public static class AnnouncementListItem {
        public String id;
        public int type;// 0 通知 1 内训
        public int sender;
        public int send_all;//是否全公司
        public String department_id;//发送给的部门
        public String user_id;//发送给的用户
        public String title;//标题
        public String content;//内容
        public String attachments;//附件
        public int status;//状态
        public String author;//发布人
        public String create_time;//创建时间
        public String update_time;//更新时间
        public int level;//级别
        /**
         * Has three states: 0 unread, 1 read and -1 not signed for. Because an int defaults to 0,
         * an item with no value set counts as unread.
         */
        public int istatus;//是否已读 0未读 1已读 -1 未签收
        public String s_date;//开始时间
        public String e_date;//结束时间

        public String getId() {
            return id;
        }

        public int getSender() {
            return sender;
        }

        public int getSend_all() {
            return send_all;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAttachments() {
            return attachments;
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

        public int getStatus() {
            return status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public int getLevel() {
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

        public int getIstatus() {
            return istatus;
        }
    }
}
