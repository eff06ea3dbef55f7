/*
 * Adapts the update-shift DataCallback to ScheduleController, forwarding the success string to the
 * view's showUpdateResult.
 */
package com.briteren.curato.ui.schedule;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class UpdateScheduleAdapter implements DataCallback<String> {
    final ScheduleController presenter;

    UpdateScheduleAdapter(ScheduleController presenterImpl) {
        presenter = presenterImpl;
    }

    @Override
    public void onSuccess(String result) {
        // The view is read from the controller when the response arrives.
        presenter.view.showUpdateResult(result);
    }

    @Override
    public void onFailure(ErrorBean bean) {
    }
}
