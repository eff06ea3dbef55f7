/*
 * Sign-in list page: the current user's info, sign-in counts, a list of SignListInfo records and a
 * total. UserSignInfo, SignStat and SignListInfo are non-static inner classes, so each instance
 * needs an enclosing SignListBean. SignListInfo exposes its fields both publicly and through
 * getters.
 */
package com.briteren.curato.bean.sign;

import java.io.Serializable;
import java.util.List;

public class SignListBean implements Serializable {

    /**
     * user : {"user_name":"主任","sex":1,"department_name":"部门1"}
     * stat : {"signin":0,"unsignin":30,"mine":20}
     * total : 45
     */

    public UserSignInfo user;
    /**
     * Counts of signed-in users, unsigned users and the user's own sign-ins, kept as ints.
     */
    public SignStat stat;
    public List<SignListInfo> list;
    /**
     * The total is kept apart from the list, so it is not derived from list.size().
     */
    public int total;

    /**
     * The avatar is not in the sample, so it stays null when absent.
     */
    public class UserSignInfo {
        /**
         * user_name : 主任
         * sex : 1
         * department_name : 部门1
         */

        public String user_name;
        public int sex;
        public String department_name;
        public String avatar;

    }


    public class SignStat {
        /**
         * signin : 0
         * unsignin : 30
         * mine : 20
         */

        public int signin;
        public int unsignin;
        public int mine;
    }


    /**
     * Every field has a getter except sex, which is read as the public field.
     */
    public class SignListInfo {

        public String id;
        public String user_id;
        public String date;
        public String signin_times;
        /**
         * signin_first and signin_last bound the sign-in interval, while signin_times is a
         * separate String count.
         */
        public String signin_first;//签到区间开始
        public String signin_last;//签到区间结束
        public String user_name;
        public String department_name;
        public String role_name;
        public String avatar;
        public String location;//定位地址
        public String record_time;//签到时间
        public int sex;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDate() {
            return date;
        }

        public String getSignin_times() {
            return signin_times;
        }

        public String getSignin_first() {
            return signin_first;
        }

        public String getSignin_last() {
            return signin_last;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getLocation() {
            return location;
        }

        public String getRecord_time() {
            return record_time;
        }
    }
}
