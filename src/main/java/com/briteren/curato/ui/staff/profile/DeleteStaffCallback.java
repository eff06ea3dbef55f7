/*
 * Sends one request that removes a staff member: EmployeeService builds this callback and starts
 * it, getParams supplies the token and user id, and the outcome goes to the DataCallback.
 */
package com.briteren.curato.ui.staff.profile;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class DeleteStaffCallback extends BaseCallback {
    final EmployeeService service;
    final String userId;
    final DataCallback callback;

    DeleteStaffCallback(EmployeeService service, Context context, String userId, DataCallback callback) {
        super(context);
        this.service = service;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("user_id", userId);
        return params;
    }

    @Override
    protected void onSuccess(String res) {
        callback.onSuccess(res);
    }

    @Override
    protected void onFailure(String res) {
        // The response body is dropped and a null ErrorBean is passed, so DeleteStaffListener gets
        // no error detail.
        callback.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://portal.service.example/application.php/Home/Staff/rm";
    }
}
