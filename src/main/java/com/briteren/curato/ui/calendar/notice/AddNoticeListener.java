/*
 * Forwards the response text of a successful notice request to the presenter's view, which shows
 * it as the add-notice result.
 */
package com.briteren.curato.ui.calendar.notice;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class AddNoticeListener implements DataCallback<String> {
    final NoticePresenter presenter;

    AddNoticeListener(NoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        presenter.view.showAddNoticeResult(data);
    }

    @Override
    public void onFailure(ErrorBean bean) {
    }
}
