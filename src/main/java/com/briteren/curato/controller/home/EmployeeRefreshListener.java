/*
 * Pull-to-refresh on the employee screen asks the presenter to load the employee data again.
 */
package com.briteren.curato.controller.home;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新监听
 */
class EmployeeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final EmployeeController controller;

    EmployeeRefreshListener(EmployeeController controller){
        this.controller = controller;
    }

    @Override
    public void onRefresh() {
        controller.presenter.load(controller.context);
    }
}
