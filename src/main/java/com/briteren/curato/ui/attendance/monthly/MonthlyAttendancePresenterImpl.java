/*
 * Forwards monthly summary loads to a MonthlyAttendanceRequest, together with the view's status
 * and refresh widgets and a MonthlyResultListener that shows the parsed summary on this
 * presenter's view. The constructor registers the presenter with the view, so the presenter is set
 * before any load.
 */
package com.briteren.curato.ui.attendance.monthly;

import android.content.Context;

/**
 * @ClassName MonthlyAttendancePresenterImpl
 */
public class MonthlyAttendancePresenterImpl implements MonthlyAttendanceContract.MonthlyContractPresenter {

    MonthlyAttendanceContract.MonthlyContractView view;
    private MonthlyAttendanceRequest request;

    public MonthlyAttendancePresenterImpl(MonthlyAttendanceContract.MonthlyContractView view, MonthlyAttendanceRequest request) {
        this.view = view;
        this.request = request;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadMonthlyAttendance(Context context, String userId, String datetime, boolean autoRefresh) {
        request.loadMonthlySummary(context, userId, datetime, view.getContentView(), view.getRefreshLayout(), autoRefresh, new MonthlyResultListener(this));
    }
}
