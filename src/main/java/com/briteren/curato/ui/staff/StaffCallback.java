/*
 * Request for the employee list. It posts the token, reads the info.list array from the response
 * and uses Gson with StaffListType to map it into OneEmployeeBean objects for the stored
 * DataCallback. A failure becomes onFailure with a null ErrorBean.
 */
package com.briteren.curato.ui.staff;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.List;
import java.util.Map;

/**
 * 加载员工列表
 *
 */
class StaffCallback extends BaseCallback {
    final StaffLoader loader;
    /**
     * Raw type; onSuccess delivers a List of OneEmployeeBean, as StaffLoader declares.
     */
    final DataCallback callback;

    StaffCallback(StaffLoader loader, Context context, DataCallback callback2) {
        super(context);
        this.loader = loader;
        callback = callback2;
    }

    @Override
    protected String getUrl() {
        return "https://service.example/application.php/Home/Staff/staffs";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        JsonParser parser = new JsonParser();
        // Expects a JSON object whose info object holds a list array; a response of another shape
        // makes this chain of getAs calls throw.
        JsonObject jo = parser.parse(result).getAsJsonObject();
        JsonObject JO = jo.getAsJsonObject("info");
        JsonArray jar = JO.getAsJsonArray("list");
        List<EmployeeBean.OneEmployeeBean> employeeList = new Gson().fromJson(jar, new StaffListType(this).getType());
        callback.onSuccess(employeeList);
    }

    @Override
    protected void onFailure(String errorcode) {
        callback.onFailure(null);
    }
}
