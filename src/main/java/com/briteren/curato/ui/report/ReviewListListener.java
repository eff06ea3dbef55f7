/*
 * Presenter-side listener for the review list: the parsed page goes straight to the view's
 * showReviewList.
 */
package com.briteren.curato.ui.report;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.report.ReportDetailCommentListBean;
import com.briteren.curato.ui.DataCallback;

@SuppressWarnings("all")
class ReviewListListener implements DataCallback<ReportDetailCommentListBean> {
    final ReportDetailPresenter presenter;

    ReviewListListener(ReportDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ReportDetailCommentListBean reportDetailList) {
        presenter.view.showReviewList(reportDetailList);
    }

    /**
     * Nothing reaches the view when the list fails to load.
     */
    @Override
    public void onFailure(ErrorBean errorBean) {

    }
}
