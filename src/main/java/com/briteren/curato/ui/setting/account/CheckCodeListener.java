/*
 * Once the code check succeeds, tells the presenter's codeView to open the safe-code update
 * screen; the reply text is not read.
 */
package com.briteren.curato.ui.setting.account;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class CheckCodeListener implements DataCallback<String> {

    final AccountPresenterImpl presenter;

    CheckCodeListener(AccountPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String info) {
        presenter.codeView.openSafeCodeUpdate();
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
