/*
 * Connects the approval-history view to CheckHistoryModel. Each getCheckHistory call passes the
 * view's refresh layout and a new CheckHistoryListener, which later writes the page back through
 * this presenter's view field.
 */
package com.briteren.curato.ui.checkapply.history;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 审批历史 presenter
 */
public class CheckHistoryPresenterImpl implements CheckHistoryPresenter {

    /**
     * Package-visible so CheckHistoryListener can reach the view.
     */
    CheckHistoryView view;
    private CheckHistoryModel model;

    public CheckHistoryPresenterImpl(CheckHistoryView view, CheckHistoryModel model) {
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
    public void getCheckHistory(Context context, String pageSize, String sinceId, String maxId, boolean isRefresh, boolean isLoadMore) {
        // The listener remembers which kind of page was asked for, so the answer goes to the
        // matching show method.
        model.getCheckHistory(context, (SwipeRefreshLayout) view.getRefreshView(), pageSize, sinceId, maxId,
                new CheckHistoryListener(this, isRefresh, isLoadMore));
    }

    @Override
    public void start() {

    }
}
