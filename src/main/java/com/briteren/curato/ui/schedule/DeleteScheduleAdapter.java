/*
 * Adapts the delete-shift DataCallback to ScheduleController, handing the success string to the
 * view's showDeleteResult.
 */
package com.briteren.curato.ui.schedule;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class DeleteScheduleAdapter implements DataCallback<String> {
    final ScheduleController presenter;

    DeleteScheduleAdapter(ScheduleController presenterImpl) {
        presenter = presenterImpl;
    }

    @Override
    public void onSuccess(String result) {
        // The view comes from the controller's package-private field at response time.
        presenter.view.showDeleteResult(result);
    }

    @Override
    public void onFailure(ErrorBean bean) {
    }
}
