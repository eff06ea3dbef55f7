/*
 * Sends one request that renames or moves a department. DeptService builds this callback and
 * starts it, getParams supplies the token, new name, department id and parent id, and the outcome
 * goes to the DataCallback.
 */
package com.briteren.curato.ui.dept;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class UpdateDeptCallback extends BaseCallback {
    final DeptService service;
    final String name;
    final String departmentId;
    final String parentId;
    final DataCallback callback;

    UpdateDeptCallback(DeptService service, Context context, String name, String departmentId,
                                      String parentId, DataCallback callback) {
        super(context);
        this.service = service;
        this.name = name;
        this.departmentId = departmentId;
        this.parentId = parentId;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // Every key is put on each call whatever its value; no field is left out when it is empty.
        params.put("token", getToken());
        params.put("department_name", name);
        params.put("department_id", departmentId);
        params.put("parent_id", parentId);
        return params;
    }

    @Override
    protected void onSuccess(String res) {
        callback.onSuccess(res);
    }

    @Override
    protected void onFailure(String res) {
        // The response body is dropped and a null ErrorBean is passed on, so listeners here get no
        // error detail.
        callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://portal.service.example/application.php/Home/Dept/update";
    }
}
