/*
 * Delivers a successful user-info update response to the profile view's onUserInfoUpdated through
 * the presenter's view field; onFailure makes no call.
 */
package com.briteren.curato.ui.profile;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class UpdateInfoCallback implements DataCallback<String>{
    final ProfilePresenter presenter;

    UpdateInfoCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onUserInfoUpdated(result);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
