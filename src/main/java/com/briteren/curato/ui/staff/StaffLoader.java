/*
 * Sends the staff list request through one StaffCallback built on the first call. Later calls
 * reuse it, so the context, status view and result handler from that first call stay in effect.
 */
package com.briteren.curato.ui.staff;

import android.content.Context;
import android.view.View;

import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

/**
 * 加载员工列表的控制器
 */
public class StaffLoader {

    private BaseCallback callback;

    public void load(Context context, View view, DataCallback<List<EmployeeBean.OneEmployeeBean>> callback9) {
        if (callback == null) {
            callback = new StaffCallback(this, context, callback9);
            callback.setStatusView(view);
        }
        callback.sendRequest();
    }
}
