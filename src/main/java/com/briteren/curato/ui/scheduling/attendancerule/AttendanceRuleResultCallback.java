/*
 * Passes the raw rule string from a successful load straight to the view of the presenter it was
 * built with, through that presenter's package-private view field.
 */
package com.briteren.curato.ui.scheduling.attendancerule;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class AttendanceRuleResultCallback implements DataCallback<String> {
    final AttendanceRulePresenter presenter;

    AttendanceRuleResultCallback(AttendanceRulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.showRule(result);
    }

    @Override
    public void onFailure(ErrorBean error) {
    }
}
