package com.briteren.curato.ui.checkapply.history;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;

/**
 * Presenter of the approval history.
 */
public interface CheckHistoryPresenter extends BasePresenter {

    /**
     * sinceId and maxId are list_id cursors ("0" for none). isRefresh asks for newer items,
     * isLoadMore for older ones; with neither the answer is the first page.
     */
    void getCheckHistory(Context context, String pageSize, String sinceId, String maxId, boolean isRefresh, boolean isLoadMore);
}
