/*
 * Reports a sent SMS code to the phone-change view through the presenter's view field; a failed
 * send triggers no view call.
 */
package com.briteren.curato.ui.setting.account;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SendCodeListener implements DataCallback<String> {

    final AccountPresenterImpl presenter;

    SendCodeListener(AccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String info) {
        presenter.view.onCodeSent();
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
