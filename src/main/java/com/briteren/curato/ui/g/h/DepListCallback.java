/*
 * Fetches the department list and turns its JSON into a DepListBean for the listener. The
 * response's info object supplies list_type and department_list. The array goes to
 * DepartmentModel.buildDepartmentTree, which returns nested beans tagged by depth.
 */
package com.briteren.curato.ui.g.h;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.briteren.curato.bean.employee.DepListBean;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.List;
import java.util.Map;

class DepListCallback extends BaseCallback {

    final DataCallback<DepListBean> listener;
    final DepartmentModel model;

    DepListCallback(DepartmentModel model, Context context, DataCallback<DepListBean> listener) {
        super(context);
        this.model    = model;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        // Parses the whole body and takes its nested info object; a body that is not a JSON object
        // throws here.
        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject().getAsJsonObject("info");
        JsonPrimitive type = jsonObject.getAsJsonPrimitive("list_type");
        int listType = 0;
        // When list_type is absent, listType stays 0.
        if (null != type) listType = type.getAsInt();

        JsonArray source = jsonObject.getAsJsonArray("department_list");
        // Top-level departments get layer 1, their children layer 2, and so on.
        List<DeparmentBrosweBean> beans = model.buildDepartmentTree(source, 1);

        DepListBean bean = new DepListBean();
        bean.department_list = beans;
        bean.list_type       = listType;

        // The listener may be null, in which case the parsed result is dropped.
        if(null != listener) listener.onSuccess(bean);
    }

    @Override
    protected void onFailure(String error) {
        if(null != listener) listener.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://saas.vendor.example/application.php/Home/Dept/depts";
    }
}
