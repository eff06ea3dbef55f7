/*
 * Adapts the fetch-rule DataCallback to the controller, handing the raw response string to the
 * view's showRuleInfo for display.
 */
package com.briteren.curato.ui.attendancerule;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class GetAttendanceRuleAdapter implements DataCallback<String> {
    final AttendanceRuleController presenter;

    GetAttendanceRuleAdapter(AttendanceRuleController presenterImpl) {
        presenter = presenterImpl;
    }

    @Override
    public void onSuccess(String result) {
        // The view reads the controller's field at response time, so it uses whichever view the
        // controller holds then.
        presenter.view.showRuleInfo(result);
    }

    @Override
    public void onFailure(ErrorBean bean) {
    }
}
