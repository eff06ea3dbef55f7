/*
 * Supplies the sort order for the employee list, placing the "#" group last and all other letters
 * in string order.
 */
package com.briteren.curato.view;

import com.briteren.curato.bean.employee.EmployeeBean;

import java.util.Comparator;

/**
 * Orders employees by their sort letter, with "#" after every letter; employees with the same
 * letter keep their order.
 */
class EmployeeComparator implements Comparator<EmployeeBean.OneEmployeeBean> {
    final SelEmeployeeViewPager pager;

    EmployeeComparator(SelEmeployeeViewPager pager) {
        this.pager = pager;
    }

    @Override
    public int compare(EmployeeBean.OneEmployeeBean o1, EmployeeBean.OneEmployeeBean o2) {
        // A missing letter counts as "#", so such employees join that last group.
        String l1 = o1.sortLetters == null ? "#" : o1.sortLetters;
        String l2 = o2.sortLetters == null ? "#" : o2.sortLetters;
        if (l1.equals(l2)) {
            return 0;
        }
        if ("#".equals(l1)) {
            return 1;
        }
        if ("#".equals(l2)) {
            return -1;
        }
        // Plain String.compareTo: "A" comes before "B", and uppercase before lowercase.
        return l1.compareTo(l2);
    }
}
