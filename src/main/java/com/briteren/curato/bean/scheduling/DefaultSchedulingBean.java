/*
 * Holds one default schedule, with a String per weekday from Mon to Sun, plus static helpers for
 * the rest and default markers. The id -1 marks rest and 0 marks default. The rest label is
 * resolved through a string resource, while the default label is a fixed literal.
 */
package com.briteren.curato.bean.scheduling;

import android.text.TextUtils;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

import java.io.Serializable;

public class DefaultSchedulingBean implements Serializable {

    public boolean status;
    public DefaultSchedulingInfo info;

    public static class DefaultSchedulingInfo implements Serializable {

        public String id;
        public String company_id;
        public String department_id;
        public String status;
        public String schedule_name;
        public String create_time;
        public String update_time;
        public String Mon;
        public String Tue;
        public String Wed;
        public String Thu;
        public String Fri;
        public String Sat;
        public String Sun;

        /**
         * Returns a resource id for callers that resolve the text themselves; getRest resolves
         * this same resource through AppUtils2.
         */
        public static int getRestResId() {
            return R.string.scheduling_content_rest;
        }


        public static int getDefaultResId() {
            return R.string.scheduling_setting_default_title;
        }

        public static String getRest() {
            return AppUtils2.getString(R.string.scheduling_content_rest);
        }

        /**
         * Unlike getRest, this returns a fixed literal instead of resolving getDefaultResId.
         */
        public static String getDefault() {
            return "默认";
        }

        public static String getRestId() {
            return "-1";
        }

        /**
         * Null or empty ids give false, and only the exact text -1 matches, so an id such as " -1"
         * with spaces does not count as rest.
         */
        public static boolean isRest(String id) {
            return !TextUtils.isEmpty(id) && id.equals(getRestId());
        }

        public static String getDefaultId() {
            return "0";
        }

    }
}
