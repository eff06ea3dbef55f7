/*
 * Presenter that turns each view request into a ReportModel call with a new listener. The listener
 * reads the package-private view field and forwards the result.
 */
package com.briteren.curato.ui.report;

import android.content.Context;

public class ReportDetailPresenter implements ReportDetailContract.Presenter {
    /**
     * Package-private so the listener classes in this package can reach the view.
     */
    ReportDetailContract.View view;
    private ReportModel model;

    public ReportDetailPresenter(ReportDetailContract.View view, ReportModel model) {
        this.view = view;
        this.model = model;
        // Registers itself with the view, so the view must not be null.
        view.setPresenter(this);
    }

    @Override
    public void loadReportInfo(Context context, String reportId) {
        model.getReportInfo(context, reportId, new ReportInfoListener(this));
    }

    @Override
    public void submitComment(Context context, String reportId, String comment) {
        model.postComment(context, reportId, comment, new PostCommentListener(this));
    }

    @Override
    public void markAsRead(Context context, String reportId) {
        model.markAsRead(context, reportId, new ReadResultListener(this));
    }

    @Override
    public void loadReviewList(Context context, String reportId, String sinceId, String maxId, String pageSize) {
        model.getReviewList(context, reportId, sinceId, maxId, pageSize, new ReviewListListener(this));
    }

    @Override
    public void start() {

    }

}
