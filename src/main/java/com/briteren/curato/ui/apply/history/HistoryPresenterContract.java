package com.briteren.curato.ui.apply.history;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;

/**
 * Presenter of the user's application history.
 */
public interface HistoryPresenterContract extends BasePresenter {

    /**
     * sinceId and maxId are list_id cursors ("0" for none). isRefresh asks for newer records,
     * isLoadMore for older ones; with neither the answer is the first page.
     */
    void loadRecords(Context context, String pageSize, String sinceId, String maxId, boolean isRefresh, boolean isLoadMore);
}
