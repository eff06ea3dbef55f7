/*
 * Handles the comment list's paging callbacks for the report detail fragment. Pull-to-refresh does
 * nothing. Loading more calls submitComment with empty first and last arguments and the id of the
 * last comment shown as the middle one.
 */
package com.briteren.curato.fragment.report;

import com.briteren.curato.bean.report.ReportDetailCommentListBean;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

class ReportCommentLoadListener implements XRecyclerView.LoadingListener {
    final ReportDetailFragment fragment;

    ReportCommentLoadListener(ReportDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The last element of fragment.comments is cast to a comment item, so the list must be
        // non-empty and end with a comment item, or this call throws.
        fragment.submitComment("",
                String.valueOf(((ReportDetailCommentListBean.ReportCommentItemBean) fragment.comments.get(fragment.comments.size() - 1)).getId()),
                "");
    }
}
