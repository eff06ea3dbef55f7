/*
 * Passes the MailListBean parsed by the update-draft request to the presenter's view through
 * showMailList.
 */
package com.briteren.curato.ui.mail;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.ui.DataCallback;

class UpdateDraftCallback implements DataCallback<MailListBean> {

    final SendMailPresenterImpl presenter;

    UpdateDraftCallback(SendMailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override public void onSuccess(MailListBean bean) {
        presenter.view.showMailList(bean);
    }

    @Override public void onFailure(ErrorBean bean) {

    }
}
