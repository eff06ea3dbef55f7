/*
 * When the code has been sent, tells the presenter's codeView through onCodeSent; the reply text
 * is not read.
 */
package com.briteren.curato.ui.setting.account;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class SafeCodeSentListener implements DataCallback<String> {

    final AccountPresenterImpl presenter;

    SafeCodeSentListener(AccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String info) {
        presenter.codeView.onCodeSent();
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
