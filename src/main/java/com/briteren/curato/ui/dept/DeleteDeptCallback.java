/*
 * Sends one request that removes a department. DeptService creates this callback and starts it,
 * the overrides supply the token, the department id and the endpoint, and the outcome is passed on
 * to the DataCallback given at construction.
 */
package com.briteren.curato.ui.dept;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class DeleteDeptCallback extends BaseCallback {
    final DeptService service;
    final String departmentId;
    final DataCallback callback;

    DeleteDeptCallback(DeptService service, Context context, String departmentId,
                                      DataCallback callback) {
        super(context);
        this.service = service;
        this.departmentId = departmentId;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("department_id", departmentId);
        return params;
    }

    @Override
    protected void onSuccess(String res) {
        callback.onSuccess(res);
    }

    @Override
    protected void onFailure(String res) {
        // The response body is dropped and a null ErrorBean is passed on, so any listener on this
        // path must not read the error.
        callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://portal.service.example/application.php/Home/Dept/rm";

    }
}
