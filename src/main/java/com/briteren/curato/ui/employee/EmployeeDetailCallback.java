/*
 * Single request for one employee's details. It posts the token and the user id, maps the object
 * returned by getInfoObject onto OneEmployeeBean with Gson, and passes that bean to the supplied
 * DataCallback. A failure reaches that callback as onFailure with a null ErrorBean, and the error
 * code is not passed on.
 */
package com.briteren.curato.ui.employee;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * 加载员工详情信息的Callback
 */
class EmployeeDetailCallback extends BaseCallback {
    final EmployeeDetailLoader loader;
    final String userId;

    /**
     * Raw type; onSuccess delivers a OneEmployeeBean, which matches the parameter type the loader
     * declares.
     */
    final DataCallback callback9;

    EmployeeDetailCallback(EmployeeDetailLoader loader, Context context, String user_id, DataCallback callback9) {
        super(context);
        this.loader = loader;
        this.userId = user_id;
        this.callback9 = callback9;
    }

    @Override
    protected boolean needsLoadingDialog() {
        // Always shows the loading dialog, whatever the base class would choose.
        return true;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/application.php/Home/User/getUserInfo";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("user_id", userId);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        EmployeeBean.OneEmployeeBean employeeEntity = new Gson().fromJson(getInfoObject(result), EmployeeBean.OneEmployeeBean.class);
        if (callback9 != null) {
            callback9.onSuccess(employeeEntity);
        }
    }

    @Override
    protected void onFailure(String errorcode) {
        if (callback9 != null) {
            callback9.onFailure(null);
        }
    }


}
