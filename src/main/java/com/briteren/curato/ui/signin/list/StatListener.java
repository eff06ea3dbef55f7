package com.briteren.curato.ui.signin.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.sign.SignListBean;
import com.briteren.curato.ui.DataCallback;

/**
 * Routes department statistics to showStat. onFailure leaves the view unchanged.
 */
class StatListener implements DataCallback<SignListBean> {

    final SignListPresenterImpl presenter;

    StatListener(SignListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignListBean data) {
        presenter.view.showStat(data);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
