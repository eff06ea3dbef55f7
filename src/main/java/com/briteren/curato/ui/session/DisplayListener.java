/*
 * Hands the raw playlist reply, unparsed, to the view's processGetAllDisplay; any failure, with no
 * detail, goes to procaseeGetFailure.
 */
package com.briteren.curato.ui.session;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

/**
 * A new playlist is played and cached; without one the kiosk plays its cached copy.
 */
class DisplayListener implements DataCallback<String> {

    final SessionPresenter presenter;

    DisplayListener(SessionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.processGetAllDisplay(result);
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.procaseeGetFailure();
    }

}
