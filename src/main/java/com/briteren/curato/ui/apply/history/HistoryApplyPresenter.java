/*
 * Connects the history view to HistoryApplyModel. Each loadRecords call passes the view's refresh
 * layout and a fresh HistoryRecordsListener, which later writes the page back through this
 * presenter's view field.
 */
package com.briteren.curato.ui.apply.history;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 申请历史 presenter
 */
public class HistoryApplyPresenter implements HistoryPresenterContract {

    /**
     * Package-visible so HistoryRecordsListener can reach the view through the presenter.
     */
    HistoryViewContract view;
    private HistoryApplyModel model;

    public HistoryApplyPresenter(HistoryViewContract view, HistoryApplyModel model) {
        this.view = view;
        this.model = model;

        // setPresenter is called at once, so the view must be non-null when this presenter is
        // built.
        this.view.setPresenter(this);
    }

    /**
     * getRefreshView must return a SwipeRefreshLayout, or the cast throws ClassCastException.
     */
    @Override
    public void loadRecords(Context context, String pageSize, String sinceId, String maxId, boolean isRefresh, boolean isLoadMore) {
        // The listener remembers which kind of page was asked for, so the answer goes to the
        // matching show method.
        model.loadRecords(context, (SwipeRefreshLayout) view.getRefreshView(), pageSize, sinceId, maxId,
                new HistoryRecordsListener(this, isRefresh, isLoadMore));
    }

    @Override
    public void start() {

    }
}
