/*
 * Shows the list returned by presenter.loadMyApplyList in an XRecyclerView inside
 * HistoryFragment's pager. It has no first load of its own: HistoryFragment's reloadCurrentTab and
 * createApplySuccess call clearItems and then loadData with refreshing true. The response comes
 * back through showMyApplyList, which adopts, prepends or appends rows. onLoadMore requests the
 * next page after the last item's id while the count is a whole number of pages. Tapping a row
 * opens CheckDetailActivity with detail mode 3.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.checkapply.CheckDetailActivity;
import com.briteren.curato.activity.checkapply.HistoryActivity;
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

/**
 * 历史记录中的我发起的
 */

public class MyHistoryApplyFragment extends BaseLazyFragment implements ApplyListContract.ApplyListView {

    // adapter
    private CheckListAdapter adapter;
    // presenter
    private ApplyListContract.ApplyListPresenter presenter;

    /**
     * Has its own pull refresh turned off; the spinner it stops belongs to HistoryFragment.
     */
    private XRecyclerView recyclerView;
    /**
     * Host's HistoryFragment, fetched from HistoryActivity in initViews.
     */
    private HistoryFragment historyFragment;
    SwipeRefreshLayout refreshLayout;

    /**
     * Rows in display order; HistoryFragment.searchApplies also reads this list through getItems.
     */
    private List<CheckApplyInfoBean.CheckApplyItemBean> items = new ArrayList<>();
    /**
     * True means the next response is a fresh load; set to false by onLoadMore so the page is
     * appended.
     */
    boolean refreshing = true;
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
        // The controller is not stored here; the presenter is set only through setPresenter.
        new ApplyListController(this, new ApplyListApi());
        // The cast requires HistoryActivity as the host; any other activity throws
        // ClassCastException.
        historyFragment = ((HistoryActivity) getActivity()).getHistoryFragment();

        recyclerView = (XRecyclerView) findViewChecked(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 禁用下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        // 可以加载更多
        recyclerView.setLoadingMoreEnabled(true);

        bindLoadMoreListener();
    }

    private void bindLoadMoreListener() {
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                refreshing = false;
                // Page size 20: at 60 items, 60 % 20 = 0, so the next page is requested after item
                // 59's id; at 41 items, 41 % 20 = 1, so no request is made. An empty list sends
                // nothing.
                if (items.isEmpty() || items.size() % Integer.parseInt(pageSize) != 0) {
                    recyclerView.a();
                } else {
                    // The last id takes the argument slot that loadData fills with its filter.
                    String lastId = items.get(items.size() - 1).getId();
                    if (presenter != null) {
                        presenter.loadMyApplyList(activity, pageSize, lastId, "", refreshLayout, false);
                    }
                }
            }
        });
    }

    private void setupAdapter() {
        // getItems returns the current items field, so the adapter is built on whatever list the
        // last response left there.
        adapter = new CheckListAdapter(getItems());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean>() {
            @Override
            public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean checkApplyItemBean, int position) {
                Intent intent = new Intent(activity, CheckDetailActivity.class);
                // Looks the row up in items by position instead of using the bean passed to the
                // listener.
                CheckApplyInfoBean.CheckApplyItemBean item = (CheckApplyInfoBean.CheckApplyItemBean) getItems().get(position);
                intent.putExtra("apply_id", item.getId());
                intent.putExtra("apply_detail_mode", 3);
                startActivity(intent);
            }
        });
    }

    /**
     * HistoryFragment calls this with an empty filter and mode, isSearch false, its own refresh
     * layout and refreshing true.
     */
    public void loadData(String filter, String mode, boolean isSearch, SwipeRefreshLayout srl, boolean refreshing) {
        refreshLayout = srl;
        this.refreshing = refreshing;
        if (presenter != null) {
            presenter.loadMyApplyList(activity, pageSize, filter, mode, refreshLayout, isSearch);
        }
    }

    public List<CheckApplyInfoBean.CheckApplyItemBean> getItems() {
        return items;
    }

    /**
     * A new empty list, so the next refreshing response takes the adopt branch in showMyApplyList.
     */
    public void clearItems() {
        items = new ArrayList<>();
    }

    @Override
    public void showCheckList(CheckApplyInfoBean infoBean) {

    }

    @Override
    public void showMyApplyList(CheckApplyInfoBean checkApplyInfoBean) {
        // Load-more pages are appended, notifying the adapter if it exists and creating it
        // otherwise.
        if (!refreshing) {
            items.addAll(checkApplyInfoBean.list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                setupAdapter();
            }
        } else {
            // After HistoryFragment's clearItems the list is empty, so a reload takes the else
            // branch and items becomes the response's list object.
            if (items.size() > 0) {
                items.addAll(0, checkApplyInfoBean.list);
            } else {
                items = checkApplyInfoBean.list;
            }
            setupAdapter();
            // Stops the spinner on the layout that loadData stored from HistoryFragment.
            refreshLayout.setRefreshing(false);
        }

        recyclerView.a();
    }

    @Override
    public void showMyApplyingList(CheckApplyInfoBean infoBean) {

    }

    @Override
    public void showCheckingList(CheckApplyInfoBean infoBean) {

    }

    public void attachPresenter(ApplyListContract.ApplyListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCarbonCopyList(CheckApplyInfoBean infoBean) {

    }
}
