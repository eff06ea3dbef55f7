/*
 * Sends a request to create a department with a name and its staffs, optionally under a parent,
 * and reports the outcome to the listener from DeptModel. Success passes the raw response string,
 * and failure passes null.
 */
package com.briteren.curato.ui.dept.add;

import android.content.Context;
import android.text.TextUtils;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class AddDeptCallback extends BaseCallback {
    final DeptModel model;
    final String name;
    final String staffs;
    final String parentId;
    final DataCallback listener;

    AddDeptCallback(DeptModel model, Context c, String deptName, String staffs, String parentId, DataCallback listener) {
        super(c);
        this.model = model;
        this.name = deptName;
        this.staffs = staffs;
        this.parentId = parentId;
        this.listener = listener;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Dept/create";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("department_name", name);
        params.put("staffs", staffs);
        // parent_id is left out when parentId is null or empty, so the request then carries no
        // parent; example: a parentId of "" sends only token, department_name and staffs.
        if (!TextUtils.isEmpty(parentId)) {
            params.put("parent_id", parentId);
        }
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        listener.onSuccess(result);
    }

    @Override
    protected void onFailure(String errMsg) {
        listener.onFailure(null);
    }
}
