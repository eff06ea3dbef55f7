/*
 * Starts an employee detail request; every load builds a new EmployeeDetailCallback, so no request
 * state carries over between calls.
 */
package com.briteren.curato.ui.employee;

import android.content.Context;

import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.DataCallback;

/**
 * 加载员工详情信息的Loader
 */
public class EmployeeDetailLoader {

    public void load(Context context, String user_id, DataCallback<EmployeeBean.OneEmployeeBean> callback9) {
        new EmployeeDetailCallback(this, context, user_id, callback9).sendRequest();
    }
}
