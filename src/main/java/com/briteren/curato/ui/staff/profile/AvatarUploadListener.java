/*
 * Forwards the outcome of an avatar upload to the presenter's view: on success the two image URLs
 * reach onAvatarUploaded, and on failure onAvatarUploadFailed is called with the error ignored.
 */
package com.briteren.curato.ui.staff.profile;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class AvatarUploadListener implements DataCallback<String[]> {
    final EmployeePresenter presenter;

    AvatarUploadListener(EmployeePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String[] data) {
        presenter.view.onAvatarUploaded(data); // contains small and large size of avatar
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.onAvatarUploadFailed();
    }
}
