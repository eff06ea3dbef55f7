/*
 * Handles a tap on a report in ReportCard's vertical list. It marks that report read in memory and
 * refreshes the adapter, then starts ReportDetailActivity with the tapped id and the comma-joined
 * ids of the whole list built by the owner's joinReportIds.
 */
package com.briteren.curato.ui.home.card;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.report.ReportDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.report.ReportListAdapter;
import com.briteren.curato.bean.report.ReportListBean;

import java.util.List;

class ReportItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<ReportListBean.ReportInfoBean> {

    final ReportListAdapter adapter;
    final ReportCard owner;
    /**
     * Raw list holding the same list the adapter shows, passed back unchecked to joinReportIds.
     */
    final List reports;

    ReportItemClickListener(ReportCard owner, ReportListAdapter reportAdapter, List reportList) {
        this.owner = owner;
        this.adapter = reportAdapter;
        this.reports = reportList;
    }

    @Override
    public void onItemClick(View v, ReportListBean.ReportInfoBean data, int position) {
        // The flag is changed only on the local bean before the refresh, so the row shows as read
        // at once.
        data.read_status = 1;
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(owner.activity, ReportDetailActivity.class);
        intent.putExtra("reportId", data.getId());
        intent.putExtra("reportIds", owner.joinReportIds(reports));
        owner.activity.startActivity(intent);
    }
}
