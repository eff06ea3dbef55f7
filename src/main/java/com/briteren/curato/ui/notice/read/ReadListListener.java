/*
 * Routes a read-list answer to showReadList or showUnreadList, matching the request that was made.
 */
package com.briteren.curato.ui.notice.read;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.announcement.ReadListBean;
import com.briteren.curato.ui.DataCallback;

class ReadListListener implements DataCallback<ReadListBean> {

    final ReadPresenterImpl presenter;
    /**
     * Set by the presenter to the same value it passes to the model, so each answer goes to the
     * matching method.
     */
    final boolean read;

    ReadListListener(ReadPresenterImpl presenter, boolean read) {
        this.presenter = presenter;
        this.read = read;
    }

    @Override
    public void onSuccess(ReadListBean bean) {
        if (read) {
            presenter.view.showReadList(bean);
        } else {
            presenter.view.showUnreadList(bean);
        }
    }

    /**
     * The request has already told the user; the list stays as it is.
     */
    @Override
    public void onFailure(ErrorBean error) {

    }

}
