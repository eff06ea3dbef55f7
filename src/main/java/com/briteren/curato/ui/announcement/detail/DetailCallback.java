/*
 * Forwards a loaded announcement to the presenter's view. The model reports failures by calling
 * onSuccess with null, so showDetail may receive null, and onFailure does nothing.
 */
package com.briteren.curato.ui.announcement.detail;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.ui.DataCallback;

class DetailCallback implements DataCallback<AnnouncementDetailBean> {

    final AnnouncementDetailPresenterImpl presenter;

    DetailCallback(AnnouncementDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AnnouncementDetailBean bean) {
        presenter.view.showDetail(bean);
    }

    @Override
    public void onFailure(ErrorBean errorBean) {

    }
}
