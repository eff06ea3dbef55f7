/*
 * Issues the department list and department change requests, and rebuilds the department tree from
 * JSON. loadDepartments keeps a single DepListCallback, while changeDepartment creates a new
 * ChangeDeptCallback on every call. DepListCallback calls back into buildDepartmentTree when its
 * response arrives.
 */
package com.briteren.curato.ui.g.h;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.employee.DepListBean;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

public class DepartmentModel {

    /**
     * Created on the first loadDepartments call and reused after that, so later loads keep the
     * first call's context and listener and only update the status view.
     */
    private BaseCallback callback;

    public void loadDepartments(Context context, View containerView, DataCallback<DepListBean> listener) {
        if (null == callback){
            callback = new DepListCallback(this,context,listener);
        }
        callback.setStatusView(containerView);
        callback.sendRequest();
    }

    // Parses the department array recursively, tagging each department with its depth in the tree
    List<DeparmentBrosweBean> buildDepartmentTree(JsonArray source, int layer){
        TypeToken<List<DeparmentBrosweBean>> deptTypeToken = new DepartmentTypeToken(this);
        Gson gson          = new Gson();
        // Gson maps one whole array level in a single pass; children are left unset here and
        // filled in by the loop below.
        List<DeparmentBrosweBean> list = gson.fromJson(source, deptTypeToken.getType());
        if (null != list) for (DeparmentBrosweBean bean : list) bean.layer = layer;
        if (null != source && source.size() != 0)
            for (int i = 0, size = source.size(); i < size; i++) {
                JsonObject jsonObject = source.get(i).getAsJsonObject();
                // Relies on Gson producing one bean per array element in the same order, so index
                // i in list matches index i in source.
                DeparmentBrosweBean dept = list.get(i);
                JsonArray children = jsonObject.getAsJsonArray("children");
                // Recursion stops at a department whose children array is absent or empty.
                // Example: a root with one child that itself has one child gives layers 1, 2 and
                // 3.
                if (null != children && !children.isJsonNull() && children.size() > 0) {
                    dept.children = buildDepartmentTree(children, layer + 1);
                }
            }
        return list;
    }

    public void changeDepartment(Context context, String departmentId, String staffs,DataCallback<String> listener) {
        new ChangeDeptCallback(this,context,departmentId,staffs,listener).sendRequest();
    }
}
