/*
 * Adapts the default-schedule DataCallback to SetDefaultScheduleController, sending the success
 * string to the view's showResult.
 */
package com.briteren.curato.ui.defaultschedule;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SetDefaultScheduleAdapter implements DataCallback<String> {
    final SetDefaultScheduleController presenter;

    SetDefaultScheduleAdapter(SetDefaultScheduleController presenterImpl) {
        presenter = presenterImpl;
    }

    @Override
    public void onSuccess(String result) {
        // Reaches the view through the controller's package-private field.
        presenter.view.showResult(result);
    }

    @Override
    public void onFailure(ErrorBean bean) {
    }
}
