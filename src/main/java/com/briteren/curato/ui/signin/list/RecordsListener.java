/*
 * Adapts a sign-list data callback to the view: a successful result goes to showRecords through
 * the presenter, and failures are ignored.
 */
package com.briteren.curato.ui.signin.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.ui.DataCallback;

class RecordsListener implements DataCallback<SignListBean> {

    /**
     * Held only to reach the presenter's view when data arrives.
     */
    final SignListPresenterImpl presenter;

    RecordsListener(SignListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignListBean data) {
        presenter.view.showRecords(data);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
