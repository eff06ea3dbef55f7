/*
 * Relays the result of a mail list load to the presenter's view: a decoded MailMainBean is shown,
 * while a failure only ends the loading state and the error value is ignored.
 */
package com.briteren.curato.ui.mail.list;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.mail.MailMainBean;
import com.briteren.curato.ui.DataCallback;

class MailListCallback implements DataCallback<MailMainBean> {

    final MailListPresenter presenter;

    MailListCallback(MailListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MailMainBean mails) {
        presenter.view.showMails(mails);
    }

    @Override
    public void onFailure(ErrorBean error) {
        presenter.view.finishLoading();
    }
}
