/*
 * Lists the users who have not yet read an announcement, as the second page of ReadStatusFragment.
 * On first visibility it takes the notice id and the shared SwipeRefreshLayout from
 * ReadStatusFragment, reached through the hosting ReadStatusListActivity, and asks the presenter
 * for the unread list. The result comes back in showUnreadList: a refresh result is merged at the
 * front and updates both tab counts, while a result requested with isRefresh false is appended.
 * showReadList stays empty because this page only requests the unread list.
 */
package com.briteren.curato.fragment.announcement;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.announcement.ReadListAdapter;
import com.briteren.curato.activity.announcement.ReadStatusListActivity;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.announcement.ReadListBean;
import com.briteren.curato.ui.notice.read.ReadContract;
import com.briteren.curato.ui.notice.read.ReadModel;
import com.briteren.curato.ui.notice.read.ReadPresenterImpl;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ReadNotYetListFragment extends BaseLazyFragment implements ReadContract.ReadView {
    private XRecyclerView listView;

    private ReadListAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    private ReadContract.ReadPresenter presenter;

    private ReadStatusFragment statusFragment;
    String noticeId;
    List<ReadListBean.UserInfo> readItems = new ArrayList<>();
    boolean isRefresh = true;

    @Override
    public void setPresenter(Object presenter) {
        setPresenterImpl((ReadContract.ReadPresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.curato_only_xrecyclerview;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // presenter is assigned only through setPresenter, so this construction must register it
        // before loadList is first called from onFirstVisible.
        new ReadPresenterImpl(this, new ReadModel());
        // The host must be a ReadStatusListActivity whose status fragment already exists, or the
        // cast or later calls fail.
        statusFragment = ((ReadStatusListActivity) getActivity()).getReadStatusFragment();
        listView = findViewChecked(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        // The list's own pull-to-refresh is off; refreshing goes through the SwipeRefreshLayout
        // owned by ReadStatusFragment.
        listView.setPullRefreshEnabled(false);
        listView.setLoadingMoreEnabled(true);
        setupLoadListener();
    }

    private void setupAdapter() {
        adapter = new ReadListAdapter(readItems);
        listView.setAdapter(adapter);
    }


    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        noticeId = statusFragment.getNoticeId();
        refreshLayout = statusFragment.getRefreshLayout();
        // A fresh empty list means the first refresh result takes the size() == 0 branch and
        // replaces readItems outright.
        readItems = new ArrayList<>();
        loadList(noticeId, "", "", "", false, refreshLayout, true);


    }


    private void setupLoadListener() {
        listView.setLoadingListener(new ReadNotYetLoadMoreListener(this));

    }


    public void loadList(String noticeId, String big, String startTime, String endTime,
                         boolean isSearch, SwipeRefreshLayout refreshLayout, boolean isRefresh) {

        // Stored so showUnreadList, which runs later, knows whether to append or merge; only the
        // most recent request's mode is kept.
        this.isRefresh = isRefresh;
        this.refreshLayout = refreshLayout;
        this.noticeId = noticeId;
        presenter.loadUnreadList(activity, noticeId, big, startTime, endTime, this.refreshLayout, isSearch);
    }

    public List<ReadListBean.UserInfo> getReadItems() {
        return readItems;
    }

    @Override
    public void showReadList(ReadListBean readList) {

    }

    @Override
    public void showUnreadList(ReadListBean readList) {
        // Load-more result: appended to the end, creating the adapter if none exists yet.
        if (!isRefresh) {
            readItems.addAll(readList.list);
            if (adapter != null) {
                adapter.notifyDataSetChanged();

            } else {
                setupAdapter();
            }
        } else {
            // On refresh, existing items stay behind the new page inserted at index 0; with none,
            // the returned list object itself is adopted.
            if (readItems.size() > 0) {
                readItems.addAll(0, readList.list);
            } else {
                readItems = readList.list;
            }
            // A new adapter is made on every refresh because readItems may now be a different list
            // object than the old adapter holds.
            setupAdapter();
            // The parent's spinner stops, and both tab counts are set from the response as "(n)":
            // position 0 for read, position 1 for unread.
            refreshLayout.setRefreshing(false);
            ((ReadStatusListActivity) getActivity()).getReadStatusFragment().setTabNum(0, "(" + readList.read + ")");
            ((ReadStatusListActivity) getActivity()).getReadStatusFragment().setTabNum(1, "(" + readList.notread + ")");

        }


        listView.a();


    }

    public void setPresenterImpl(ReadContract.ReadPresenter presenterImpl) {
        presenter = presenterImpl;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

}
