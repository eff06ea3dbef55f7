/*
 * Tells the manage view when a delete succeeds; the failure handler is empty, so a failed delete
 * produces no view callback.
 */
package com.briteren.curato.ui.message.manage;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class DeleteMessageCallback implements DataCallback<String> {
    final MessageManagePresenter presenter;

    DeleteMessageCallback(MessageManagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String t) {
        presenter.view.onDeleteSuccess();
    }

    @Override
    public void onFailure(ErrorBean error) {
    }
}
