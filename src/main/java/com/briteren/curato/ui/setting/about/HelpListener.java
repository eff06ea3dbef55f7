/*
 * Passes the help URL, which HelpCallback has already extracted, straight to the about view;
 * failures cause no view call.
 */
package com.briteren.curato.ui.setting.about;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class HelpListener implements DataCallback<String> {

    final AboutPresenterImpl presenter;

    HelpListener(AboutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String info) {
        presenter.view.showHelpUrl(info);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }

}
