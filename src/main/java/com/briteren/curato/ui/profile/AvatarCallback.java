/*
 * Passes a successful avatar-upload response to the profile view's onAvatarUpdated through the
 * presenter's package-visible view field; onFailure makes no call.
 */
package com.briteren.curato.ui.profile;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class AvatarCallback implements DataCallback<String> {
    final ProfilePresenter presenter;

    AvatarCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onAvatarUpdated(result);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
