/*
 * Orders employees by sortLetters and puts every "#" entry after all lettered ones.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.bean.employee.EmployeeBean;

import java.util.Comparator;

class SortLetterComparator implements Comparator {
    final SelectPersonFragment fragment;

    SortLetterComparator(SelectPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLetters((EmployeeBean.OneEmployeeBean) o1, (EmployeeBean.OneEmployeeBean) o2);
    }

    public int compareLetters(EmployeeBean.OneEmployeeBean lhs, EmployeeBean.OneEmployeeBean rhs) {
        String letters1 = lhs.sortLetters;
        String letters2 = rhs.sortLetters;
        // For example, "#" against "A" gives 1, "A" against "#" gives -1, and two "#" entries tie.
        // Any other pair falls through to plain String order, so "B" sorts after "A".
        if ("#".equals(letters1) && !"#".equals(letters2)) {
            return 1;
        } else if (!"#".equals(letters1) && "#".equals(letters2)) {
            return -1;
        } else if ("#".equals(letters1) && "#".equals(letters2)) {
            return 0;
        }
        return letters1.compareTo(rhs.sortLetters);
    }
}
