/*
 * Holds the items of an attendance index menu; each item has a title, a number kept as a string
 * and an int index.
 */
package com.briteren.curato.bean.attendacne;

import java.util.List;

public class AttendanceIndexMenuBean {

    public List<AttendanceIndexMenuItem> attendanceIndexMenuItems;

    public static class AttendanceIndexMenuItem {

        public String title;

        public String number;

        public int index;

    }
}
