/*
 * Shows the list returned by presenter.loadCheckingList in an XRecyclerView, paging through
 * load-more instead of its own pull refresh. loadData requests data, and showCheckingList either
 * merges a fresh load or appends a page, depending on refreshing. onLoadMore asks for the next
 * page only while the list length is a whole number of pages. needCache comes from
 * AuthorityPermissions.canApplyApprove when the view is built. It decides what the adapter
 * receives and whether a tapped row opens CheckDetailActivity with detail mode 1 or 4.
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
import com.briteren.curato.utils.AuthorityPermissions;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyCheckFragment extends BaseLazyFragment implements ApplyListContract.ApplyListView {

    // adapter
    private CheckListAdapter adapter;
    // presenter
    private ApplyListContract.ApplyListPresenter presenter;

    private XRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    /**
     * Rows in display order; clicks index this list by adapter position even when the adapter was
     * given null.
     */
    private List<CheckApplyInfoBean.CheckApplyItemBean> items = new ArrayList<>();

    /**
     * True: the next response replaces or prepends; false: it appends. Set by loadData and
     * onLoadMore.
     */
    boolean refreshing = true;
    /**
     * Overwritten in initViews from AuthorityPermissions.canApplyApprove; read by setupAdapter and
     * the click handler.
     */
    private boolean needCache = true;
    /**
     * String for the presenter call; parsed to an int for the page-boundary check.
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
        // The controller is not kept; the presenter only arrives through setPresenter, and loads
        // are skipped until then.
        new ApplyListController(this, new ApplyListApi());

        recyclerView = (XRecyclerView) findViewChecked(R.id.recyclerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // 禁用下拉刷新
        recyclerView.setPullRefreshEnabled(false);
        // 可以加载更多
        recyclerView.setLoadingMoreEnabled(true);

        // needCache is set here, before the load-more listener is attached, so responses that
        // later build the adapter read this value.
        loadNeedCache();
        bindLoadMoreListener();
    }

    private void setupAdapter() {
        // When needCache is false the adapter gets null in place of the list, along with the false
        // flag.
        adapter = new CheckListAdapter(needCache ? items : null, needCache);
        recyclerView.setAdapter(adapter);
        // 监听列表点击，短按查看详情
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<CheckApplyInfoBean.CheckApplyItemBean>() {
            @Override
            public void onItemClick(View view, CheckApplyInfoBean.CheckApplyItemBean checkApplyItemBean, int position) {
                Intent intent = new Intent(activity, CheckDetailActivity.class);
                CheckApplyInfoBean.CheckApplyItemBean item = (CheckApplyInfoBean.CheckApplyItemBean) getItems().get(position);
                intent.putExtra("apply_id", item.getId());
                // Mode 1 is sent when needCache is true, mode 4 otherwise.
                if (needCache) {
                    intent.putExtra("apply_detail_mode", 1);
                } else {
                    intent.putExtra("apply_detail_mode", 4);
                }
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
                // Page size 20: at 20 items, 20 % 20 = 0, so a request goes out after item 19's
                // id; at 7 items, 7 % 20 = 7, so it is treated as the last page. An empty list
                // sends nothing.
                if (items.isEmpty() || items.size() % Integer.parseInt(pageSize) != 0) {
                    recyclerView.a();
                } else {
                    // The last item's id takes the slot loadData uses for its filter string.
                    String lastId = items.get(items.size() - 1).getId();
                    if (presenter != null) {
                        presenter.loadCheckingList(activity, pageSize, lastId, "", refreshLayout, false);
                    }
                }
            }
        });
    }

    /**
     * Keeps srl so showCheckingList can stop its spinner; does nothing if no presenter is attached
     * yet.
     */
    public void loadData(String filter, String mode, boolean isSearch, SwipeRefreshLayout srl, boolean refreshing) {
        refreshLayout = srl;
        this.refreshing = refreshing;
        if (presenter != null) {
            presenter.loadCheckingList(activity, pageSize, filter, mode, refreshLayout, isSearch);
        }
    }

    public List<CheckApplyInfoBean.CheckApplyItemBean> getItems() {
        return items;
    }

    /**
     * Assigns a new list, leaving any list previously returned by getItems unchanged.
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
    public void showMyApplyingList(CheckApplyInfoBean checkApplyInfoBean) {

    }

    @Override
    public void showCheckingList(CheckApplyInfoBean checkApplyInfoBean) {
        // Appending a page notifies the existing adapter; the first page on this path creates the
        // adapter instead.
        if (!refreshing) {
            items.addAll(checkApplyInfoBean.list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            } else {
                setupAdapter();
            }
        } else {

            // A fresh load puts new rows in front of existing ones, or takes the response's own
            // list object when items is empty.
            if (items.size() > 0) {
                items.addAll(0, checkApplyInfoBean.list);
            } else {
                items = checkApplyInfoBean.list;
            }

            setupAdapter();
            // Needs the layout stored by loadData; a null layout here would throw.
            refreshLayout.setRefreshing(false);
        }

        recyclerView.a();
    }


    public void attachPresenter(ApplyListContract.ApplyListPresenter presenter) {
        this.presenter = presenter;
    }


    private void loadNeedCache() {
        needCache = AuthorityPermissions.canApplyApprove(activity);
    }

    @Override
    public void showCarbonCopyList(CheckApplyInfoBean infoBean) {

    }
}
