/*
 * Sends a request that moves staff into a department and passes the outcome on. DepartmentModel
 * builds one of these per change, with the target department id and staff string. BaseCallback
 * drives the request through getParams and getUrl, and the result reaches the presenter's view
 * through the supplied DataCallback.
 */
package com.briteren.curato.ui.g.h;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class ChangeDeptCallback extends BaseCallback {

    final DataCallback<String> listener;
    final String departmentId;
    final String staffs;
    final DepartmentModel model;

    ChangeDeptCallback(DepartmentModel model, Context context, String departmentId, String staffs, DataCallback<String> listener) {
        super(context);
        this.model = model;
        this.departmentId = departmentId;
        this.staffs       = staffs;
        this.listener     = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // The token comes from the base class, and staffs is forwarded exactly as the presenter
        // passed it, with no splitting or checking here.
        params.put("token", getToken());
        params.put("department_id", departmentId);
        params.put("staffs", staffs);
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        listener.onSuccess(response);
    }

    @Override
    protected void onFailure(String error) {
        // The error text is dropped, so the listener always receives a null ErrorBean.
        listener.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://saas.vendor.example/application.php/Home/Staff/changeDept";
    }
}
