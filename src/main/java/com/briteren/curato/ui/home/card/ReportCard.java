/*
 * Home report card that binds its header and RecyclerView in initViews and routes a card click,
 * through OpenReportClickListener, to the report tab. showHomeReports and showReports fill the
 * same RecyclerView, the first with a horizontal HomeReportAdapter whose items open a member
 * report list, the second with a vertical ReportListAdapter whose items open report details. Both
 * hide the card and return early when the user lacks report-view permission. Each call builds a
 * new layout manager and adapter, so the latest call decides what the card shows. joinReportIds
 * supplies the id string that ReportItemClickListener passes to the detail screen.
 */
package com.briteren.curato.ui.home.card;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.adapter.homepager.HomeReportAdapter;
import com.briteren.curato.adapter.report.ReportListAdapter;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.view.CardHeadItem;
import com.briteren.curato.view.date.DateUtils;

import java.util.List;

public class ReportCard extends HomeCard {

    private RecyclerView reportRecycler;
    private CardHeadItem headItem;
    /**
     * Only showHomeReports assigns this field; showReports uses its own local adapter.
     */
    private HomeReportAdapter reportAdapter;

    public ReportCard(Activity activity, View view, boolean isExpand) {
        super(activity, view, isExpand);
    }

    @Override
    protected void initViews(View view) {
        cardView = (CardView) view.findViewById(R.id.report_card);
        reportRecycler = (RecyclerView) view.findViewById(R.id.reportRecyclerView);
        headItem = (CardHeadItem) view.findViewById(R.id.itemReport);
        headItem.setIcon(R.mipmap.n_home_report_icon);
        headItem.setTitle(R.string.home_str0);

        /* 监听事件 */
        cardView.setOnClickListener(new OpenReportClickListener(this));
    }

    @Override
    protected void onExpandChanged(boolean isExpand) {

    }

    /**
     * Does nothing unless the hosting activity is a MainActivity; otherwise it switches the home
     * fragment's report controller to tab 1 and selects the "report" entry in the menu fragment.
     */
    final void openReportList() {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getHomeFragment().getReportController().switchTab(1);
            ((MainActivity)activity).getMenuFragment().selectMenu("report");
        }
    }

    public void setSubTitle(String time) {
        headItem.setSubTitle(time);
    }

    public void showHomeReports(List<HomePagerBean.HomeReportBean> homeReportList) {
        // The permission check comes first, so a hidden card keeps whatever adapter it had before.
        if (!AuthorityPermissions.canReportView(activity)) {
            cardView.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        // Only the home variant sets the header subtitle, to today's date as formatted by
        // DateUtils.
        setSubTitle(DateUtils.formatToday());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reportRecycler.setLayoutManager(linearLayoutManager);
        reportAdapter = new HomeReportAdapter(homeReportList);
        reportRecycler.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener(new HomeReportItemClickListener(this));
    }


    /**
     * Vertical list variant whose item clicks mark the report read and open its detail with the
     * ids of the whole list.
     */
    public void showReports(List<ReportListBean.ReportInfoBean> reportList) {
        if (!AuthorityPermissions.canReportView(activity)) {
            cardView.setVisibility(View.GONE);
            return;
        }
        cardView.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        reportRecycler.setLayoutManager(linearLayoutManager);
        reportRecycler.setFocusableInTouchMode(false);
        reportRecycler.requestFocus();
        // This local shadows the field, so the field still refers to any earlier home adapter.
        ReportListAdapter reportAdapter = new ReportListAdapter(reportList);
        reportRecycler.setAdapter(reportAdapter);

        /* 接受数据，点击可查看对应内容 */
        reportAdapter.setOnItemClickListener(new ReportItemClickListener(this, reportAdapter, reportList));
    }

    /**
     * Joins the ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9", one id gives
     * "9", and an empty list gives "".
     */
    final String joinReportIds(List<ReportListBean.ReportInfoBean> reportList) {
        String ids = "";
        for (int i = 0; i < reportList.size(); i++) {
            if (i == reportList.size() - 1){
                ids += reportList.get(i).getId();
            } else {
                ids += reportList.get(i).getId() + ",";
            }
        }
        return ids;
    }
}
