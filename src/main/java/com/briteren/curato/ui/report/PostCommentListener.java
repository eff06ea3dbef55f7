/*
 * Presenter-side listener for a posted comment: the parsed comment goes straight to the
 * presenter's view through showComment.
 */
package com.briteren.curato.ui.report;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.report.ReportDetailCommentListBean;
import com.briteren.curato.ui.DataCallback;

@SuppressWarnings("all")
class PostCommentListener implements DataCallback<ReportDetailCommentListBean.ReportCommentItemBean> {
    final ReportDetailPresenter presenter;

    PostCommentListener(ReportDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ReportDetailCommentListBean.ReportCommentItemBean comment) {
        presenter.view.showComment(comment);
    }

    /**
     * Nothing reaches the view when posting fails.
     */
    @Override
    public void onFailure(ErrorBean errorBean) {

    }
}
