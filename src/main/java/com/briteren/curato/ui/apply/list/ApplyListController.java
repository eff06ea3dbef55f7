/*
 * Connects the list view to ApplyListApi. Each load forwards its arguments to the matching
 * ApplyListApi method, together with a new listener that holds this controller and passes the
 * parsed list to one show method on view. The constructor registers the controller with the view,
 * so the view has its presenter once construction returns.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

public class ApplyListController implements ApplyListContract.ApplyListPresenter {

    /**
     * Package-private so the listener classes in this package can reach the view through
     * controller.view.
     */
    ApplyListContract.ApplyListView view;
    private ApplyListApi api;

    public ApplyListController(ApplyListContract.ApplyListView view, ApplyListApi api) {
        this.view = view;
        this.api = api;
        this.view.setPresenter(this);
    }

    /**
     * Nothing is loaded on start; lists appear only after a load method is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void loadMyApplyingList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently) {
        // MyApplyingListener routes the result to showMyApplyingList.
        api.loadMyApplyingList(mContext, count, since_id, max_id, swipeRefreshLayout, isSilently, new MyApplyingListener(this));
    }

    @Override
    public void loadMyApplyList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently) {
        // This uses MyApplyListener, not MyApplyingListener, so results land in showMyApplyList.
        api.loadMyApplyList(mContext, count, since_id, max_id, swipeRefreshLayout, isSilently, new MyApplyListener(this));
    }

    @Override
    public void loadCheckingList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently) {
        // CheckingListener routes the result to showCheckingList.
        api.loadCheckingList(mContext, count, since_id, max_id, swipeRefreshLayout, isSilently, new CheckingListener(this));
    }

    @Override
    public void loadCheckList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently) {
        // CheckListener routes the result to showCheckList.
        api.loadCheckList(mContext, count, since_id, max_id, swipeRefreshLayout, isSilently, new CheckListener(this));
    }

    @Override
    public void loadCarbonCopyList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently) {
        // CarbonCopyListener routes the result to showCarbonCopyList.
        api.loadCarbonCopyList(mContext, count, since_id, max_id, swipeRefreshLayout, isSilently, new CarbonCopyListener(this));
    }

}
