/*
 * Opens ReportDetailActivity for a tapped row in MyUnderReportFragment. It passes the tapped
 * report id and the fragment's id list, so the detail screen can move between neighbouring
 * reports.
 */
package com.briteren.curato.fragment.report;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.report.ReportDetailActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.report.ReportListBean;

class UnderReportItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<ReportListBean.ReportInfoBean> {
    final MyUnderReportFragment fragment;

    UnderReportItemClickListener(MyUnderReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View itemView, ReportListBean.ReportInfoBean item, int position) {
        Intent intent = new Intent(fragment.activity, ReportDetailActivity.class);
        // "reportId" and "reportIds" are the same keys ReportDetailFragment reads to place
        // currentIndex.
        intent.putExtra("reportId", item.getId());
        intent.putExtra("reportIds", fragment.getReportIds());
        fragment.startActivity(intent);
    }
}
