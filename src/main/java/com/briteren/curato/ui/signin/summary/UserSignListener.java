/*
 * Adapts a user sign callback to the view: a result reaching onSuccess goes to showUserSign
 * through the presenter, and onFailure does nothing.
 */
package com.briteren.curato.ui.signin.summary;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.sign.SignUserBean;
import com.briteren.curato.ui.DataCallback;

class UserSignListener implements DataCallback<SignUserBean> {

    /**
     * Used only to reach the presenter's view.
     */
    final SignSummaryPresenterImpl presenter;

    UserSignListener(SignSummaryPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(SignUserBean data) {
        presenter.view.showUserSign(data);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
