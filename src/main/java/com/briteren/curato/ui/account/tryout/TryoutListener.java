/*
 * Forwards a successful sign-up body to the TryoutPresenter screen held by the presenter.
 */
package com.briteren.curato.ui.account.tryout;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

/**
 * Passes the new company's answer to the screen; a refusal was already shown by the request.
 */
class TryoutListener implements DataCallback<String> {

    final TryoutPresenterImpl presenter;

    TryoutListener(TryoutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.onTryoutSuccess(response);
    }

    /**
     * Left empty because TryoutCallback has already shown the refusal.
     */
    @Override
    public void onFailure(ErrorBean error) {

    }

}
