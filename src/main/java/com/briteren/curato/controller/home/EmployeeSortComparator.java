/*
 * Orders employees by their sort letters and places every entry whose letter is "#" after all
 * other entries.
 */
package com.briteren.curato.controller.home;

import com.briteren.curato.bean.employee.EmployeeBean;

import java.util.Comparator;

class EmployeeSortComparator implements Comparator {
    final EmployeeController controller;

    EmployeeSortComparator(EmployeeController controller) {
        this.controller = controller;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSortLetters((EmployeeBean.OneEmployeeBean) lhs, (EmployeeBean.OneEmployeeBean) rhs);
    }

    /**
     * Two "#" entries compare equal, and a "#" entry always sorts after any other. Other pairs use
     * plain String order, so "A" comes before "B", and "B" comes before "#".
     */
    public int compareSortLetters(EmployeeBean.OneEmployeeBean o1, EmployeeBean.OneEmployeeBean o2) {
        String str1 = o1.sortLetters;
        String str2 = o2.sortLetters;
        if ("#".equals(str1) && !"#".equals(str2)) {
            return 1;
        } else if (!"#".equals(str1) && "#".equals(str2)) {
            return -1;
        } else if ("#".equals(str1) && "#".equals(str2)) {
            return 0;
        } else return str1.compareTo(o2.sortLetters);
    }
}
