/*
 * Passes the publish answer to the editor view held by the presenter.
 */
package com.briteren.curato.ui.notice.publish;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class PublishListener implements DataCallback<String> {

    final PublishPresenter presenter;

    PublishListener(PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        // result is the server's info string, passed on unparsed.
        presenter.view.onCreateSuccess(result);
    }

    /**
     * The request has already told the user; the editor stays open with its input.
     */
    @Override
    public void onFailure(ErrorBean error) {

    }

}
