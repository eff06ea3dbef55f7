/*
 * Lazy-loaded tab that lists applies copied to the current user and pages through them with the
 * recycler's load-more. initViews builds the controller, which hands back the presenter via
 * setPresenter, and configures the list. loadApplies records whether the request is a refresh and
 * asks the presenter for one page. showCarbonCopyList then appends the page for load-more or puts
 * it at the top for a refresh, and the isRefresh and swipeRefresh fields carry that choice from
 * request to result.
 */
package com.briteren.curato.fragment.checkapply;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.checkapply.CheckListAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean.CheckApplyItemBean;
import com.briteren.curato.ui.apply.list.ApplyListApi;
import com.briteren.curato.ui.apply.list.ApplyListContract;
import com.briteren.curato.ui.apply.list.ApplyListController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的审批页面中抄送给我的Tab ，懒加载方式
 */
public class CheckApplyCopyToMeFragment extends BaseLazyFragment implements ApplyListContract.ApplyListView {

    private XRecyclerView       recyclerView;
    private CheckListAdapter    adapter;
    /**
     * Stays null until the controller calls setPresenter; loadApplies skips the request while it
     * is null.
     */
    private ApplyListContract.ApplyListPresenter  presenter;
    /**
     * Backing list for the adapter; it can be replaced by a result list or reset to empty.
     */
    private List<CheckApplyItemBean> applyItems = new ArrayList<CheckApplyItemBean>();
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set by each loadApplies call and read when that call's result arrives; it starts as true.
     */
    boolean            isRefresh = true;
    /**
     * Sent as the page size of every request.
     */
    private String     pageSize  =  "20" ;

    @Override
    protected int getLayoutId() {
        return R.layout.curato_only_xrecyclerview;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // presenter 在构造时通过 setPresenter 回传
        new ApplyListController(this, new ApplyListApi());
        recyclerView = (XRecyclerView) findViewChecked(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Pull-to-refresh is off on the recycler itself; the refresh spinner belongs to the
        // SwipeRefreshLayout passed to loadApplies.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);
        setupLoadingListener();
    }

    /**
     * Creates a new adapter over the current list each time, so any earlier adapter is dropped.
     */
    private void setupAdapter() {
        adapter = new CheckListAdapter( getApplyItems());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CopyToMeItemClickListener(this));
    }

    private void setupLoadingListener() {
        recyclerView.setLoadingListener(new CopyToMeLoadListener(this));
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    /**
     * offset and applyType are handed to the presenter unchanged. The swipe layout is kept so that
     * a refresh result can stop its spinner.
     */
    public void loadApplies(String offset, String applyType, boolean showLoading, SwipeRefreshLayout swipe,
            boolean isRefresh) {
        swipeRefresh = swipe;
        this.isRefresh = isRefresh;
        if (presenter != null)
            presenter.loadCarbonCopyList(activity, pageSize, offset, applyType, swipeRefresh, showLoading);
    }

    public List<CheckApplyItemBean> getApplyItems() {
        return applyItems;
    }

    /**
     * With an empty list, the next refresh result takes the replace branch instead of prepending.
     */
    public void resetApplyItems() {
        applyItems = new ArrayList<CheckApplyItemBean>();
    }

    @Override
    public void showMyApplyingList(CheckApplyInfoBean ApplyItemBeans) {
        // do nothing
    }

    @Override
    public void showMyApplyList(CheckApplyInfoBean ApplyItemBeans) {
        // do nothing
    }

    @Override
    public void showCheckingList(CheckApplyInfoBean checkApplyInfoBean) {
        // do nothing
    }

    @Override
    public void showCheckList(CheckApplyInfoBean checkApplyInfoBean) {
        // do nothing
    }

    @Override
    public void showCarbonCopyList(CheckApplyInfoBean checkApplyInfoBean) {
        // Load-more puts new items after the existing ones; if no adapter exists yet, it is
        // created on the first page.
        if (!isRefresh) {
            applyItems.addAll(checkApplyInfoBean.list);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            else
                setupAdapter();
        } else {
            // Refresh puts new items in front of the existing ones: with 20 held and 5 returned,
            // the list has 25 items with the 5 on top. An empty list is replaced by the result
            // list.
            if (applyItems.size() > 0)
                applyItems.addAll(0,checkApplyInfoBean.list);
            else
                applyItems = (checkApplyInfoBean.list);
            setupAdapter();
            // Needs the non-null layout passed to loadApplies when isRefresh was true.
            swipeRefresh.setRefreshing(false);
        }
        recyclerView.a();
    }

    @Override
    public void setPresenter(ApplyListContract.ApplyListPresenter presenter) {
        this.presenter = presenter;
    }
}
