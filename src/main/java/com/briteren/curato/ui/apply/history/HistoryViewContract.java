/*
 * Declares what HistoryApplyPresenter and HistoryRecordsListener need from the history screen:
 * three ways to receive records and the two widgets a request stops.
 */
package com.briteren.curato.ui.apply.history;

import android.view.View;

import com.briteren.curato.XListview.XListView;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.ui.BaseView;

import java.util.List;

/**
 * View of the user's application history: a first page, newer records (refresh) and older records
 * (load more).
 */
public interface HistoryViewContract extends BaseView<HistoryPresenterContract> {

    void showRecords(List<CheckApplyListBean> records);

    /**
     * Gets the answer to a refresh, which asks the server for records newer than since_id.
     */
    void prependRecords(List<CheckApplyListBean> records);

    /**
     * Gets the answer to a load-more, which holds records older than max_id.
     */
    void appendRecords(List<CheckApplyListBean> records);

    /**
     * The pull-to-refresh layout (a SwipeRefreshLayout) whose spinner a request stops.
     */
    View getRefreshView();

    /**
     * The list whose load-more state a request ends.
     */
    XListView getListView();
}
