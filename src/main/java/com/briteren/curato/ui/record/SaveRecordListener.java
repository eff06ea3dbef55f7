/*
 * Turns the save result into the screen's calls: the raw JSON on success, and processFailure for
 * any failure, including a null error.
 */
package com.briteren.curato.ui.record;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SaveRecordListener implements DataCallback<String> {

    final RecordPresenter presenter;

    SaveRecordListener(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String json) {
        presenter.view.processComfirmPerData(json);
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.processFailure();
    }

}
