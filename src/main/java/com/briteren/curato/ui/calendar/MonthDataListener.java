/*
 * Relays a month request's outcome to the presenter's view, passing the map of day entries on
 * success and showing the month error on failure; the ErrorBean argument is not read.
 */
package com.briteren.curato.ui.calendar;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.date.MonthDayBean;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class MonthDataListener implements DataCallback<Map<String, MonthDayBean>> {
    final CalendarPresenter presenter;

    MonthDataListener(CalendarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Map<String, MonthDayBean> data) {
        presenter.view.showMonthData(data);
    }

    @Override
    public void onFailure(ErrorBean bean) {
        presenter.view.showMonthError();
    }
}
