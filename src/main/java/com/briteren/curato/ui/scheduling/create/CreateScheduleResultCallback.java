/*
 * On success, shows the raw create response text through the view of the presenter it was built
 * with, reading that presenter's package-private view field.
 */
package com.briteren.curato.ui.scheduling.create;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class CreateScheduleResultCallback implements DataCallback<String> {
    final CreateSchedulePresenter presenter;

    CreateScheduleResultCallback(CreateSchedulePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.showResult(result);
    }

    @Override
    public void onFailure(ErrorBean error) {
    }
}
