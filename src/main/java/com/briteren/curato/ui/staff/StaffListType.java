/*
 * Gson type token capturing List<OneEmployeeBean>, so StaffCallback can map the list array with
 * the element types kept.
 */
package com.briteren.curato.ui.staff;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.employee.EmployeeBean;

import java.util.List;

/**
 * 员工列表的泛型类型
 *
 */
class StaffListType extends TypeToken<List<EmployeeBean.OneEmployeeBean>> {
    final StaffCallback callback;

    StaffListType(StaffCallback callback) {
        this.callback = callback;
    }
}
