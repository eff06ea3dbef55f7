/*
 * Passes attendance loads from the view to an AttendanceRequest and wires the result back through
 * an AttendanceResultListener, which calls showAttendance on this presenter's view. The
 * constructor registers the presenter with the view. cancel and refresh act only on the request's
 * shared callback, so they do nothing until the first load has created it.
 */
package com.briteren.curato.ui.attendance;

import android.content.Context;

public class AttendancePresenterImpl implements AttendanceContract.AttendanceContractPresenter {

    AttendanceContract.AttendanceContractView view;

    private AttendanceRequest request;

    public AttendancePresenterImpl(AttendanceContract.AttendanceContractView view, AttendanceRequest request) {
        this.view = view;
        this.request = request;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadAttendance(Context context, String departmentId, String ruleId, String datetime, boolean monthMode) {
        request.loadAttendance(context, view.getContentView(), departmentId, ruleId, datetime, monthMode, new AttendanceResultListener(this));
    }

    @Override
    public void cancel() {
        if(request.callback != null) {
            request.callback.showEmpty();
        }
    }

    @Override
    public void refresh() {
        if(request.callback != null) {
            request.callback.showContent();
        }
    }


}
