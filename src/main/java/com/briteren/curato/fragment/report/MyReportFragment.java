/*
 * Shows a paged list of reports fetched through a ReportListPresenter, with load-more on the list
 * and no pull-to-refresh of its own. A caller drives it through loadReports, which records the
 * dates, the SwipeRefreshLayout and the refresh flag, then asks the presenter for loadMyReports.
 * The presenter answers through onMyReportLoaded, which appends rows when paging, or prepends rows
 * and rebuilds the adapter on a refresh. reports is the shared state: clearReports swaps in a new
 * list, getReports hands it out, and getReportIds flattens its ids.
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

public class MyReportFragment extends BaseLazyFragment implements
        ReportListContract.Presenter {
    /**
     * Replaced rather than emptied by clearReports, and set to bean.list on a refresh into an
     * empty list, so a reference taken earlier from getReports can stop matching this field.
     */
    List<ReportListBean.ReportInfoBean> reports = new ArrayList<>();
    String beginDate;
    String endDate;
    /**
     * Written by each loadReports call and read by onMyReportLoaded to choose between appending
     * and prepending the answer.
     */
    boolean isRefresh;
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
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
    }

    /**
     * With isRefresh the list is cleared before the request, so the refresh branch of
     * onMyReportLoaded finds it empty and takes bean.list as the new list.
     */
    public void loadReports(String beginDate, String endDate, String reportType, String reportStatus, String content, boolean isShowLoading, SwipeRefreshLayout refreshLayout, boolean isRefresh) {
        if (isRefresh) {
            clearReports();
        }
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.refreshLayout = refreshLayout;
        this.isRefresh = isRefresh;
        if (null == presenter) {
            return;
        }
        presenter.loadMyReports(activity, this.beginDate, this.endDate, reportType, reportStatus, content, this.refreshLayout, isShowLoading);
    }

    private void initAdapter() {
        adapter = new ReportListAdapter(reports, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyReportItemClickListener(this));
        recyclerView.setLoadingListener(new MyReportLoadMoreListener(this));
    }

    @Override
    public void onMyReportLoaded(ReportListBean bean) {
        // Paging answer: rows go after the existing ones, and the adapter is built on the first
        // answer and only notified on later ones.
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
            // A new adapter is built from the current reports on every refresh, together with new
            // item-click and load-more listeners.
            initAdapter();
            // Uses the refreshLayout passed to the latest loadReports call, so a refresh answer
            // needs that call to have supplied one.
            refreshLayout.setRefreshing(false);
        }
        recyclerView.a();
    }

    /**
     * Joins ids with commas and no trailing separator: ids 7, 9 and 12 give "7,9,12", a single row
     * gives its bare id, and an empty list gives an empty string.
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

    @Override
    public void onSubReportLoaded(ReportListBean bean) {
    }

    @Override
    public void onStaffReportsLoaded(ReportListBean bean) {
    }

    public void bindPresenter(ReportListContract.View2 presenter) {
        this.presenter = presenter;
    }
}
