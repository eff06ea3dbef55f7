/*
 * Forwards daily attendance loads to a DailyAttendanceRequest, along with the view's status and
 * refresh widgets and a DailyResultListener that shows the returned items on this presenter's
 * view. The constructor registers the presenter with the view before any load.
 */
package com.briteren.curato.ui.attendance.daily;

import android.content.Context;

/**
 * @ClassName DailyAttendancePresenterImpl
 */
public class DailyAttendancePresenterImpl implements DailyAttendanceContract.DailyContractPresenter {

    DailyAttendanceContract.DailyContractView view;
    private DailyAttendanceRequest request;

    public DailyAttendancePresenterImpl(DailyAttendanceContract.DailyContractView view, DailyAttendanceRequest request) {
        this.view = view;
        this.request = request;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDailyAttendance(Context context, String datetime, boolean autoRefresh) {
        request.loadDaily(context, datetime, view.getContentView(), view.getRefreshLayout(), autoRefresh, new DailyResultListener(this));
    }
}
