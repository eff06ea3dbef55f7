/*
 * Shows reports fetched through loadSubReports for a caller-given user id, in a list with
 * load-more and no pull-refresh of its own. A caller passes the user id, date range, search
 * content and SwipeRefreshLayout to loadReports, which asks the presenter for the data.
 * onSubReportLoaded merges the answer into reports, appending when paging or prepending on a
 * refresh, and then notifies or rebuilds the adapter. getReports, clearReports and getReportIds
 * expose the shared list.
 */
package com.briteren.curato.fragment.report;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.report.ReportListAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.ui.report.list.ReportListContract;
import com.briteren.curato.ui.report.list.ReportListModel;
import com.briteren.curato.ui.report.list.ReportListPresenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyUnderReportFragment extends BaseLazyFragment implements
        ReportListContract.Presenter {
    List<ReportListBean.ReportInfoBean> reports = new ArrayList<>();
    /**
     * Only the user id is kept between calls; the dates and content go straight into each request
     * and are not stored.
     */
    String userId;
    /**
     * Starts true and is rewritten by every loadReports call; onSubReportLoaded reads it to choose
     * between appending and prepending.
     */
    boolean isRefresh = true;
    SwipeRefreshLayout refreshLayout;

    private ReportListAdapter adapter;
    private XRecyclerView recyclerView;
    private ReportListContract.View2 presenter;

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.curato_only_xrecyclerview;
    }

    @Override
    public void setPresenter(ReportListContract.View2 presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The new presenter is not kept here; presenter stays null until setPresenter is called,
        // and loadReports sends nothing before then.
        new ReportListPresenter(this, new ReportListModel());
        // 获取控件
        recyclerView = findViewChecked(R.id.recyclerView);
        // 设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
    }

    /**
     * With isRefresh the list is cleared first, so the refresh branch of onSubReportLoaded finds
     * it empty and takes bean.list as the list.
     */
    public void loadReports(String userId, String beginDate, String endDate, String content, boolean isShowLoading, SwipeRefreshLayout refreshLayout, boolean isRefresh) {
        if (isRefresh) {
            clearReports();
        }
        this.userId = userId;
        this.refreshLayout = refreshLayout;
        this.isRefresh = isRefresh;
        if (null == presenter) {
            return;
        }
        presenter.loadSubReports(activity, this.userId, beginDate, endDate, content, this.refreshLayout, isShowLoading);
    }

    private void initAdapter() {
        adapter = new ReportListAdapter(reports, true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(true);
        adapter.setOnItemClickListener(new UnderReportItemClickListener(this));
        recyclerView.setLoadingListener(new UnderReportLoadMoreListener(this));
    }

    @Override
    public void onMyReportLoaded(ReportListBean bean) {
    }

    @Override
    public void onStaffReportsLoaded(ReportListBean bean) {
    }

    @Override
    public void onSubReportLoaded(ReportListBean bean) {
        // Paging answer: rows go after the existing ones, and the adapter is built on the first
        // answer and only notified after that.
        if (!isRefresh) {
            reports.addAll(bean.list);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            } else {
                // adapter为空时，初始化adapter
                initAdapter();
            }
        } else {
            // 下拉刷新
            if (reports.size() > 0) {
                reports.addAll(0, bean.list);
            } else {
                reports = bean.list;
            }
            // A refresh always rebuilds the adapter with new listeners, and it needs the
            // refreshLayout given to the latest loadReports call to stop its spinner.
            initAdapter();
            refreshLayout.setRefreshing(false);
        }
        recyclerView.a();
    }

    /**
     * Joins ids with commas and no trailing separator: ids 7, 9 and 12 give "7,9,12", and an empty
     * list gives an empty string.
     */
    final String getReportIds() {
        String ids = "";
        for (int i = 0; i < reports.size(); i++) {
            if (i == reports.size() - 1) {
                ids += reports.get(i).getId();
            } else {
                ids += reports.get(i).getId() + ",";
            }
        }
        return ids;
    }

    public List<ReportListBean.ReportInfoBean> getReports() {
        return reports;
    }

    public void clearReports() {
        reports = new ArrayList<>();
    }

    public void bindPresenter(ReportListContract.View2 presenter) {
        this.presenter = presenter;
    }
}
