/*
 * Gson type token: subclassing TypeToken captures List<EmployeeBrosweBean>, so getType() gives
 * parseDepartments the element type Gson needs.
 */
package com.briteren.curato.ui.department;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;

import java.util.List;

class DepartmentListType extends TypeToken<List<EmployeeBrosweBean>> {
    final DepartmentLoader loader;

    DepartmentListType(DepartmentLoader loader) {
        this.loader = loader;
    }
}
