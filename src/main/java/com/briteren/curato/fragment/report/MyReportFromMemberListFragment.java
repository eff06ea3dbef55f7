/*
 * Shows one member's reports for a date range, with a title bar, a begin/end date picker and
 * pull-to-refresh. newInstance stores the member id and title as arguments; initViews reads them,
 * sets both dates to today and starts a refresh load. loadReports records the range and refresh
 * flag and asks the presenter for loadStaffReports, and onStaffReportsLoaded appends rows when
 * paging or prepends them and rebuilds the adapter on a refresh. reloadReports checks that the
 * begin date is not after the end date before clearing and loading again.
 */
package com.briteren.curato.fragment.report;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.report.ReportListAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.ui.report.list.ReportListContract;
import com.briteren.curato.ui.report.list.ReportListModel;
import com.briteren.curato.ui.report.list.ReportListPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.ArrowLinearLayout;
import com.briteren.curato.view.DoubleDateLinearLayout;
import com.briteren.curato.view.date.DateUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyReportFromMemberListFragment extends BackHandledFragment implements
        View.OnClickListener, ReportListContract.Presenter {
    /**
     * Replaced rather than emptied by clearReports, and set to bean.list on a refresh into an
     * empty list, so the field can point at a different list object after each refresh.
     */
    List<ReportListBean.ReportInfoBean> reports = new ArrayList<>();

    private String userId;
    /**
     * Public and also assigned directly by loadReports, so the getters return whatever range was
     * last requested or set.
     */
    public String beginDate, endDate;
    /**
     * Starts true and is rewritten by every loadReports call; onStaffReportsLoaded reads it to
     * choose between appending and prepending.
     */
    boolean isRefresh = true;
    SwipeRefreshLayout refreshLayout;
    private ArrowLinearLayout dateLayout;
    DoubleDateLinearLayout dateRangeLayout;

    private ReportListAdapter adapter;
    private XRecyclerView recyclerView;
    private ReportListContract.View2 presenter;

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_report_from_member_list;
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
        // getArguments() must be non-null, which newInstance provides; userId is then sent with
        // every staff-report request.
        userId = getArguments().getString("userId");
        String title = getArguments().getString("title");

        dateLayout = findViewChecked(R.id.double_date);
        refreshLayout = findViewChecked(R.id.refreshView);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.mainColor));

        recyclerView = findViewChecked(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // Created before initDates and bindListeners because both use it: the first installs it as
        // the container of dateLayout, the second registers begin and end listeners on it.
        dateRangeLayout = new DoubleDateLinearLayout(activity);
        initDates();
        setTitle(title);
        // Runs after refreshLayout and dateRangeLayout exist, since it registers listeners on
        // both; the first load follows with today's range and isRefresh true.
        bindListeners();
        // 加载列表
        loadReports(getBeginDate(), getEndDate(), "", "", "", false, refreshLayout, true);
    }

    /**
     * Begin and end both start at today, in the picker and in the string fields; the strings join
     * year, monthDays and yearDays with hyphens, the same values handed to the picker.
     */
    private void initDates() {
        int year = DateUtils.currentYear();
        int month = DateUtils.currentMonth();
        int day = DateUtils.currentDayOfMonth();

        String monthDays = DateTimeUtils.twoDigit(month);
        String yearDays = DateTimeUtils.twoDigit(day);

        dateLayout.setContainer(dateRangeLayout);
        dateLayout.setIcon(R.mipmap.n_sign_date_icon);

        dateRangeLayout.setBeginDate((year), monthDays, yearDays);
        dateRangeLayout.setEndDate((year), monthDays, yearDays);
        setBeginDate(year + "-" + monthDays + "-" + yearDays);
        setEndDate(year + "-" + monthDays + "-" + yearDays);
    }

    /**
     * Load-more is switched on and pull-refresh off each time the adapter is rebuilt; pulling down
     * is handled by the SwipeRefreshLayout listener instead.
     */
    private void initAdapter() {
        adapter = new ReportListAdapter(reports, true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(false);
        adapter.setOnItemClickListener(new MemberReportItemClickListener(this));
        recyclerView.setLoadingListener(new MemberReportLoadMoreListener(this));
    }

    /**
     * When refreshing from the start (no since id in reportType), the list is cleared before
     * anything else; a refresh since the first id keeps the rows, and onStaffReportsLoaded puts
     * the newer ones before them. isRefresh is recorded for onStaffReportsLoaded, and nothing is
     * requested while presenter is null.
     */
    final void loadReports(String beginDate, String endDate, String reportType, String reportStatus, String content, boolean isShowLoading, SwipeRefreshLayout refreshLayout, boolean isRefresh) {
        if (isRefresh && TextUtils.isEmpty(reportType)) {
            clearReports();
        }
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.refreshLayout = refreshLayout;
        this.isRefresh = isRefresh;
        if (null == presenter) {
            return;
        }
        // getBeginDate and getEndDate read the fields just assigned above, and userId is the one
        // read from the arguments in initViews.
        presenter.loadStaffReports(activity, userId, getBeginDate(), getEndDate(), reportType, reportStatus, content, this.refreshLayout, isShowLoading);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        dateRangeLayout.setOnUpdateBeginTimeListener(new MemberBeginDateListener(this));
        dateRangeLayout.setOnUpdateEndTimeListener(new MemberEndDateListener(this));
        refreshLayout.setOnRefreshListener(new MemberReportRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left: {
                this.closeActivity();
                break;
            }
        }
    }

    /**
     * A range whose begin date is after its end date only shows a toast and keeps the current
     * rows. Otherwise the list is cleared and requested from the start with no type, status or
     * content filter and with isRefresh true.
     */
    final void reloadReports() {
        if (!DateTimeUtils.isNotAfterDate(getBeginDate(), getEndDate())) {
            ToastUtils.showToast(activity, getString(R.string.time_invalid_tips));
            return;
        }
        clearReports();
        loadReports(getBeginDate(), getEndDate(), "", "", "", false, refreshLayout, true);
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

    public String getBeginDate() {
        return beginDate;
    }

    void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private void clearReports() {
        reports = new ArrayList<>();
    }

    @Override
    public void onMyReportLoaded(ReportListBean bean) {
    }

    @Override
    public void onStaffReportsLoaded(ReportListBean bean) {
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
            // Every refresh answer builds a new adapter from the current reports, with fresh click
            // and load-more listeners, then stops the refresh spinner.
            initAdapter();
            refreshLayout.setRefreshing(false);
        }
        recyclerView.a();
    }

    @Override
    public void onSubReportLoaded(ReportListBean bean) {
    }

    public void bindPresenter(ReportListContract.View2 presenter) {
        this.presenter = presenter;
    }

    private void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Sets the arguments that initViews reads, so the keys here must match "userId" and "title"
     * there.
     */
    public static MyReportFromMemberListFragment newInstance(String userId, String title) {
        MyReportFromMemberListFragment fragment = new MyReportFromMemberListFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
