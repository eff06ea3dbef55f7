/*
 * Contract that pairs the report-detail view with its presenter. Each of the four presenter calls
 * starts one request, and its successful reply comes back through the matching show method on the
 * view. Paging values for the review list are strings and are sent as the request parameters
 * since_id, max_id and page_size without change.
 */
package com.briteren.curato.ui.report;

import android.content.Context;

import com.briteren.curato.bean.report.ReportDetailCommentListBean;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

public interface ReportDetailContract {
    interface View extends BaseView<Presenter> {
        void showReportInfo(ReportListBean.ReportInfoBean reportInfo);
        void showComment(ReportDetailCommentListBean.ReportCommentItemBean comment);
        void showReadResult(String result);
        void showReviewList(ReportDetailCommentListBean reportDetailList);
    }

    interface Presenter extends BasePresenter {
        void loadReportInfo(Context context, String reportId);
        void submitComment(Context context, String reportId, String comment);
        void markAsRead(Context context, String reportId);
        void loadReviewList(Context context, String reportId, String sinceId, String maxId, String pageSize);
    }
}
