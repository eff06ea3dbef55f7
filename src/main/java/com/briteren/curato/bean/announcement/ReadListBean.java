/*
 * Holder that Gson fills. The two totals are ints and default to 0 when absent; list stays null
 * when absent.
 */
package com.briteren.curato.bean.announcement;

import java.util.List;

/**
 * 公告已读/未读人员列表: one page of users plus the read and not-yet-read totals.
 */
public class ReadListBean {

    public int read;//已读人数
    public int notread;//未读人数
    public List<UserInfo> list;

    /**
     * Each getter returns its raw field. sex has no getter and is read as a field.
     */
    public static class UserInfo {
        public String id;
        public String name;
        public String department;
        public String head;//头像url
        public int sex;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDepartment() {
            return department;
        }

        public String getHead() {
            return head;
        }
    }
}
