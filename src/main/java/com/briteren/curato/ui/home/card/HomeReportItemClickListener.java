/*
 * Opens the member report list for a home report item that was tapped, using the owning
 * ReportCard's activity. It is attached to the horizontal list built by
 * ReportCard.showHomeReports.
 */
package com.briteren.curato.ui.home.card;

import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.report.MyReportFromMemberListActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.utils.AppUtils2;

class HomeReportItemClickListener implements BaseRecyclerAdapter.OnItemClickListener<HomePagerBean.HomeReportBean> {

    final ReportCard owner;

    HomeReportItemClickListener(ReportCard owner) {
        this.owner = owner;
    }

    /**
     * The title passed on is the item name followed by the s_report string, so an item named
     * "Sales" gets "Sales" plus that suffix.
     */
    @Override
    public void onItemClick(View v, HomePagerBean.HomeReportBean data, int position) {
        MyReportFromMemberListActivity.start(owner.activity, data.id, data.name + AppUtils2.getString(R.string.s_report));
    }
}
