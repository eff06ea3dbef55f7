/*
 * Tells the phone-change view that the new number was accepted once UpdatePhoneCallback succeeds;
 * the response text is ignored, and failures reach no view method.
 */
package com.briteren.curato.ui.setting.account;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class UpdatePhoneListener implements DataCallback<String> {

    final AccountPresenterImpl presenter;

    UpdatePhoneListener(AccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String info) {
        presenter.view.onPhoneUpdated();
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
