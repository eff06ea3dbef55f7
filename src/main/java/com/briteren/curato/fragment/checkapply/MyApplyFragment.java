/*
 * Shows the list returned by presenter.loadMyApplyingList in an XRecyclerView whose own pull
 * refresh is off, with paging driven by load-more. loadData starts a request, and the result comes
 * back through showMyApplyingList. If refreshing is true, the result is prepended or adopted and
 * the adapter rebuilt; otherwise it is appended. Reaching the end calls onLoadMore, which asks for
 * the next page after the last item's id only while the list length is a whole number of pages.
 * Tapping a row opens CheckDetailActivity with the row's id and detail mode 0.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.checkapply.CheckListAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;
import com.briteren.curato.ui.apply.list.ApplyListApi;
import com.briteren.curato.ui.apply.list.ApplyListContract;
import com.briteren.curato.ui.apply.list.ApplyListController;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyApplyFragment extends BaseLazyFragment implements ApplyListContract.ApplyListView {

    // adapter
    private CheckListAdapter adapter;
    // presenter
    private ApplyListContract.ApplyListPresenter presenter;

    private XRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Rows in display order; the click handler indexes this list by adapter position.
     */
    private List<CheckApplyInfoBean.CheckApplyItemBean> items = new ArrayList<>();
    /**
     * True means the next response is a fresh load and false means a page to append; set by
     * loadData and by onLoadMore.
     */
    boolean refreshing = true;
    /**
     * Kept as a string because the presenter takes it that way; parsed to an int only for the page
     * check.
     */
    private String pageSize = "20";

    @Override
    public void setPresenter(ApplyListContract.ApplyListPresenter o) {
        attachPresenter((ApplyListContract.ApplyListPresenter) o);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.curato_only_xrecyclerview;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected void initViews(View convertView, Bundle savedInstanceState) {
        // The controller object is not kept here; the presenter field is filled only through
        // setPresenter, and every load is skipped while it is null.
        new ApplyListController(this, new ApplyListApi());

        recyclerView = (XRecyclerView) findViewChecked(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 禁用下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        // 可以加载更多
        recyclerView.setLoadingMoreEnabled(true);

        bindLoadMoreListener();
    }

    /**
     * Builds a new adapter on the current items object, since a refresh may have replaced that
     * object.
     */
    private void setupAdapter() {
        adapter = new CheckListAdapter(items);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean>() {
            @Override
            public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean checkApplyItemBean, int position) {
                Intent intent = new Intent(activity, CheckDetailActivity.class);
                // The row is read from items by position rather than from the bean passed in.
                CheckApplyInfoBean.CheckApplyItemBean item = (CheckApplyInfoBean.CheckApplyItemBean) getItems().get(position);
                intent.putExtra("apply_id", item.getId());
                intent.putExtra("apply_detail_mode", 0);
                startActivity(intent);
            }
        });
    }

    private void bindLoadMoreListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                refreshing = false;
                // With a page size of 20: at 40 items, 40 % 20 = 0, so the next page is requested
                // after item 39's id; at 35 items, 35 % 20 = 15, so it is taken as the last page
                // and nothing is sent. An empty list also sends nothing.
                if (items.isEmpty() || items.size() % Integer.parseInt(pageSize) != 0) {
                    recyclerView.a();
                } else {
                    // The last item's id goes in the argument slot where loadData passes its
                    // filter string.
                    String lastId = items.get(items.size() - 1).getId();
                    if (presenter != null) {
                        presenter.loadMyApplyingList(activity, pageSize, lastId, "", refreshLayout, false);
                    }
                }
            }
        });
    }

    /**
     * Stores srl for the response handler, which stops this layout's spinner on a refreshing
     * response; nothing is requested without a presenter.
     */
    public void loadData(String filter, String mode, boolean isSearch, SwipeRefreshLayout srl, boolean refreshing) {
        refreshLayout = srl;
        this.refreshing = refreshing;
        if (presenter != null) {
            presenter.loadMyApplyingList(activity, pageSize, filter, mode, refreshLayout, isSearch);
        }
    }

    public List<CheckApplyInfoBean.CheckApplyItemBean> getItems() {
        return items;
    }

    /**
     * Replaces the list rather than emptying it, so a list obtained earlier from getItems keeps
     * its old rows.
     */
    public void clearItems() {
        items = new ArrayList<>();
    }

    @Override
    public void showCheckList(CheckApplyInfoBean infoBean) {

    }

    @Override
    public void showMyApplyList(CheckApplyInfoBean infoBean) {

    }

    @Override
    public void showCheckingList(CheckApplyInfoBean infoBean) {

    }

    @Override
    public void showMyApplyingList(CheckApplyInfoBean checkApplyInfoBean) {
        // Load-more path: the page is appended and an existing adapter notified, or an adapter is
        // created if none exists yet.
        if (!refreshing) {
            items.addAll(checkApplyInfoBean.list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                setupAdapter();
            }
        } else {
            // Refresh path: new rows go in front of existing ones; on an empty list the response's
            // own list object becomes items.
            if (items.size() > 0) {
                items.addAll(0, checkApplyInfoBean.list);
            } else {
                items = checkApplyInfoBean.list;
            }
            setupAdapter();
            // refreshLayout must be non-null here; only loadData assigns it.
            refreshLayout.setRefreshing(false);
        }

        recyclerView.a();
    }


    public void attachPresenter(ApplyListContract.ApplyListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCarbonCopyList(CheckApplyInfoBean infoBean) {

    }
}
