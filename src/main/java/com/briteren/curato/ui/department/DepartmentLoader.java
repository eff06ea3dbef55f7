/*
 * Requests the whole staff directory and turns its JSON into a department tree. load sends the
 * request through one reusable DepartmentCallback, which passes the raw response string to the
 * caller's DataCallback. That caller then runs parseDepartments and then fillCounts, because the
 * counts read the children lists that parsing builds. The callback also manages the loading
 * indicator: it skips the dialog during a pull-to-refresh and stops the refresh spinner once the
 * request ends.
 */
package com.briteren.curato.ui.department;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.PrefsUtils;

import java.util.List;
import java.util.Map;

/**
 * 加载通讯录的控制器
 *
 */
public class DepartmentLoader {

    private DepartmentCallback callback;

    public void load(Context context, View view, DataCallback<String> callback9) {
        // The callback is built on the first call and reused afterwards. Its view field is set
        // only then, while the status view and the result handler are replaced on every call.
        if (callback == null) {
            callback = new DepartmentCallback(context);
            callback.view = view;
        }
        callback.setStatusView(view);
        callback.callback = callback9;

        callback.sendRequest();
    }

    /**
     * Recursively maps a JSON department array onto beans, giving each one its depth and its
     * parent's name and id, and flagging only layer 1 as a company. Example: a top item Sales with
     * id 7 and one child yields Sales at layer 1 with isCompany true, and the child at layer 2
     * with super_dpName Sales and super_dpId 7.
     */
    public List<EmployeeBrosweBean> parseDepartments(JsonArray array, int layer, String super_dpName, String super_dpId) {
        List<EmployeeBrosweBean> departmentList = new Gson().fromJson(array, new DepartmentListType(this).getType());
        EmployeeBrosweBean department;
        if (departmentList != null) {
            for (int i = 0; i < departmentList.size(); i++) {
                department = departmentList.get(i);
                department.layer = layer;
                department.super_dpId = super_dpId;
                department.super_dpName = super_dpName;
                if (layer == 1) {
                    department.isCompany = true;
                } else {
                    department.isCompany = false;
                }
            }
        }

        // A second pass over the raw JSON finds each children array and pairs it with the bean at
        // the same index i.
        for (int i = 0; i < array.size(); i++) {
            JsonElement element = array.get(i);
            department = departmentList.get(i);
            JsonObject jodepartment = element.getAsJsonObject();
            JsonArray children = jodepartment.getAsJsonArray("children");
            if (children != null && !children.isJsonNull()) {
                if (children.size() > 0) {
                    department.children = parseDepartments(children, layer + 1, department.department_name, department.id);
                }
            }
        }

        return departmentList;
    }

    /**
     * Walks the tree from the top down and sets depNum on every department; a null or empty list
     * ends the recursion.
     */
    public void fillCounts(List<EmployeeBrosweBean> departmentList) {
        if (departmentList != null && !departmentList.isEmpty()) {
            for (int i = 0; i < departmentList.size(); i++) {
                EmployeeBrosweBean department = departmentList.get(i);
                department.depNum = countEmployees(department);
                fillCounts(department.children);
            }
        }
    }

    /**
     * Adds this department's own userList size to the recursive totals of all its children.
     * Example: 2 direct users plus children holding 3 and 1 users gives 6.
     */
    private int countEmployees(EmployeeBrosweBean department) {
        int count = 0;

        if (department.userList != null && !department.userList.isEmpty()) {
            count += department.userList.size();
        }

        if (department.children != null && !department.children.isEmpty()) {
            for (int i = 0; i < department.children.size(); i++) {
                EmployeeBrosweBean child = department.children.get(i);
                count += countEmployees(child);
                countEmployees(child);
            }
        }

        return count;
    }


    public class DepartmentCallback extends BaseCallback {

        public View view;
        public DataCallback<String> callback;

        public DepartmentCallback(Context context) {
            super(context);
        }

        @Override
        public boolean isAutoLoad() {
            return false;
        }

        /**
         * No dialog while the pull-to-refresh spinner is already showing progress; otherwise the
         * base class decides.
         */
        @Override
        protected boolean needsLoadingDialog() {
            if (view instanceof SwipeRefreshLayout) {
                if (((SwipeRefreshLayout) view).isRefreshing()) {
                    return false;
                }
            }

            return super.needsLoadingDialog();
        }

        @Override
        protected String getUrl() {
            return "https://service.example/application.php/Home/Staff/all";
        }

        @Override
        protected Map<String, String> getParams() {
            // The token goes into the inherited params map on each call, overwriting the previous
            // value under the same key.
            params.put("token", getToken());
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            if (callback != null) {
                callback.onSuccess(result);
            }
        }

        @Override
        protected void onFailure(String errorcode) {
            // The error code is dropped, so the handler receives a null ErrorBean.
            if (callback != null) {
                callback.onFailure(null);
            }
        }

        @Override
        protected void onAfter(String result, Exception e) {
            // Stores the current time in milliseconds under cachetime, then stops any refresh
            // spinner so it does not keep turning after the request.
            super.onAfter(result, e);
            PrefsUtils.putLong(context, "cachetime", System.currentTimeMillis());
            if (view != null) {
                if (view instanceof SwipeRefreshLayout) {
                    ((SwipeRefreshLayout) view).setRefreshing(false);
                }
            }
        }

    }

}
