/*
 * Routes the home page result to the view: a parsed bean goes to showHomePager, and any failure
 * goes to showError without reading the ErrorBean.
 */
package com.briteren.curato.ui.h.a;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.ui.DataCallback;

class HomePagerListener implements DataCallback<HomePagerBean> {

    final HomePagerPresenter presenter;

    HomePagerListener(HomePagerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HomePagerBean bean) {
        presenter.view.showHomePager(bean);
    }

    @Override
    public void onFailure(ErrorBean errorBean) {
        presenter.view.showError();
    }
}
