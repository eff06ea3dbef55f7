/*
 * Model for the report screen. Each method builds a new callback that holds its own arguments,
 * passes itself as the model, and calls sendRequest on that callback. Results return only through
 * the listener it is given.
 */
package com.briteren.curato.ui.report;

import android.content.Context;

import com.briteren.curato.bean.report.ReportDetailCommentListBean;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.ui.DataCallback;

public class ReportModel {

    public void getReportInfo(final Context context, final String reportId, final DataCallback<ReportListBean.ReportInfoBean> listener) {
        new ReportInfoCallback(this, context, reportId, listener).sendRequest();
    }

    public void postComment(final Context context, final String reportId, final String comment, final DataCallback<ReportDetailCommentListBean.ReportCommentItemBean> listener) {
        new PostCommentCallback(this, context, reportId, comment, listener).sendRequest();
    }

    public void markAsRead(final Context context, final String reportId, final DataCallback<String> listener) {
        new MarkReadCallback(this, context, reportId, listener).sendRequest();
    }

    /**
     * The paging strings go into the callback unchanged and become its request parameters.
     */
    public void getReviewList(final Context context, final String reportId, final String sinceId, final String maxId, final String pageSize, final DataCallback<ReportDetailCommentListBean> listener) {
        new ReviewListCallback(this, context, reportId, sinceId, maxId, pageSize, listener).sendRequest();
    }

}
