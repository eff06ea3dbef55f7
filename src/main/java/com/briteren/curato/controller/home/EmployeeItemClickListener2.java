/*
 * Opens the detail of an employee tapped in the search results list.
 */
package com.briteren.curato.controller.home;

import android.view.View;
import android.widget.AdapterView;

import com.briteren.curato.bean.employee.EmployeeBean;

/**
 * 员工搜索界面条目点击监听器
 */
class EmployeeItemClickListener2 implements AdapterView.OnItemClickListener {

    final EmployeeController controller;

    EmployeeItemClickListener2(EmployeeController controller){
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes searchResults, the list the search adapter is built over, so both
        // must hold the same entries.
        EmployeeBean.OneEmployeeBean item = controller.searchResults.get(position);
        controller.openEmployeeDetail(item);
    }
}
