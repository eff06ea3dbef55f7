/*
 * Subclassing TypeToken fixes the generic type List<DeparmentBrosweBean>, so getType() hands Gson
 * the parameterized list type for department arrays.
 */
package com.briteren.curato.ui.g.h;

import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;

import java.util.List;

class DepartmentTypeToken extends TypeToken<List<DeparmentBrosweBean>> {
    final DepartmentModel model;

    DepartmentTypeToken(DepartmentModel model){
        this.model = model;
    }
}
