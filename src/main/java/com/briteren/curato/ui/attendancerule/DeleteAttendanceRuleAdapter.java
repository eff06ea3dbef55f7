/*
 * Adapts the delete-rule DataCallback to the controller, forwarding the server's success string to
 * the view's showDeleteResult.
 */
package com.briteren.curato.ui.attendancerule;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class DeleteAttendanceRuleAdapter implements DataCallback<String> {
    final AttendanceRuleController presenter;

    DeleteAttendanceRuleAdapter(AttendanceRuleController presenterImpl) {
        presenter = presenterImpl;
    }

    @Override
    public void onSuccess(String result) {
        // The view is looked up when the response arrives, not when the adapter is built.
        presenter.view.showDeleteResult(result);
    }

    @Override
    public void onFailure(ErrorBean bean) {
    }
}
