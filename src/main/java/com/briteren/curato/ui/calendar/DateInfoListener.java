/*
 * Relays the outcome of a date request to the presenter's view. On success it passes the decoded
 * DateInfoBean; on failure it shows the error view and ignores the ErrorBean argument, which the
 * callbacks pass as null.
 */
package com.briteren.curato.ui.calendar;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.date.DateInfoBean;
import com.briteren.curato.ui.DataCallback;

class DateInfoListener implements DataCallback<DateInfoBean> {
    final CalendarPresenter presenter;

    DateInfoListener(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(DateInfoBean data) {
        presenter.view.showDateInfo(data);
    }

    @Override
    public void onFailure(ErrorBean bean) {
        presenter.view.showDateInfoError();
    }
}
