/*
 * Holds a status flag and a list of BanCiItem entries, each with a name, start and end times, and
 * rest times.
 */
package com.briteren.curato.bean.scheduling;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BanCiListBean implements Serializable {

    public boolean status;
    /**
     * Starts as an empty ArrayList, so callers can iterate without a null check unless it is later
     * set to null.
     */
    public List<BanCiItem> info = new ArrayList<>();

    public static class BanCiItem implements Serializable {

        public String id;
        public String company_id;
        public String department_id;
        public String e_time;
        /**
         * This status is a String, unlike the boolean status of the outer bean.
         */
        public String status;
        public String deleted;
        public String schedule_name;
        public String s_rest_time;
        public String s_time;
        public String e_rest_time;
        public String create_time;
        public String update_time;
        public String creator;
        public String actionType;
    }
}
