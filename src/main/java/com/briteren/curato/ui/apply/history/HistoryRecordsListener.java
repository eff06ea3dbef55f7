/*
 * Receives a parsed history page from ApplyHistoryCallback and routes it to one of the view's
 * three show methods, chosen by the flags fixed when the presenter built this listener.
 */
package com.briteren.curato.ui.apply.history;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

/**
 * Hands one history page to the view: newer records for a refresh, older records for a
 * load-more, the whole list otherwise. Either way the list's load-more state ends.
 */
class HistoryRecordsListener implements DataCallback<List<CheckApplyListBean>> {

    final HistoryApplyPresenter presenter;
    private final boolean isRefresh;
    private final boolean isLoadMore;

    HistoryRecordsListener(HistoryApplyPresenter presenter, boolean isRefresh, boolean isLoadMore) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(List<CheckApplyListBean> result) {
        // isRefresh is tested first, so if both flags are true the records are prepended.
        if (isRefresh) {
            presenter.view.prependRecords(result);
        } else if (isLoadMore) {
            presenter.view.appendRecords(result);
        } else {
            presenter.view.showRecords(result);
        }
        // stopLoadMore runs after the records reach the view, on every success.
        presenter.view.getListView().stopLoadMore();
    }

    @Override
    public void onFailure(ErrorBean error) {
        // A failure leaves the shown records as they are and only ends load-more; the error does
        // not reach the view.
        presenter.view.getListView().stopLoadMore();
    }
}
