/*
 * Declares what CheckHistoryPresenterImpl and CheckHistoryListener need from the approval-history
 * screen.
 */
package com.briteren.curato.ui.checkapply.history;

import android.view.View;

import com.briteren.curato.XListview.XListView;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.ui.BaseView;

import java.util.List;

/**
 * View of the approval history: a first page, newer items (refresh) and older items (load more).
 */
public interface CheckHistoryView extends BaseView<CheckHistoryPresenter> {

    /**
     * The pull-to-refresh layout (a SwipeRefreshLayout) whose spinner a request stops.
     */
    View getRefreshView();

    /**
     * The list whose load-more state a request ends.
     */
    XListView getListView();

    /**
     * Receives a first page, asked for with neither flag set.
     */
    void showHistory(List<CheckApplyListBean> data);

    /**
     * Receives items newer than since_id, after a refresh.
     */
    void showNewerItems(List<CheckApplyListBean> items);

    /**
     * Receives items older than max_id, after a load-more.
     */
    void showOlderItems(List<CheckApplyListBean> items);
}
