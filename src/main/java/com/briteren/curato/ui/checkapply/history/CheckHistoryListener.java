/*
 * Receives a parsed approval-history page from the shared history callback and routes it to the
 * view by the flags CheckHistoryPresenterImpl fixed when it built this listener.
 */
package com.briteren.curato.ui.checkapply.history;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.ui.DataCallback;

import java.util.List;

/**
 * Hands one history page to the view: newer items for a refresh, older items for a load-more,
 * the whole list otherwise. Either way the list's load-more state ends.
 */
class CheckHistoryListener implements DataCallback<List<CheckApplyListBean>> {

    final CheckHistoryPresenterImpl presenter;
    private final boolean isRefresh;
    private final boolean isLoadMore;

    CheckHistoryListener(CheckHistoryPresenterImpl presenter, boolean isRefresh, boolean isLoadMore) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onSuccess(List<CheckApplyListBean> result) {
        // isRefresh is tested first, so with both flags set the items go to showNewerItems.
        if (isRefresh) {
            presenter.view.showNewerItems(result);
        } else if (isLoadMore) {
            presenter.view.showOlderItems(result);
        } else {
            presenter.view.showHistory(result);
        }
        // stopLoadMore runs after the items reach the view, on every success.
        presenter.view.getListView().stopLoadMore();
    }

    @Override
    public void onFailure(ErrorBean error) {
        // A failure only ends load-more; the shown items stay and the error is not passed to the
        // view.
        presenter.view.getListView().stopLoadMore();
    }
}
