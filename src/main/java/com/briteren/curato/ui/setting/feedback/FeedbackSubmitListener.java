/*
 * Passes a successful feedback upload's response string unchanged to the presenter's view; a
 * failure is received but triggers no call on the view.
 */
package com.briteren.curato.ui.setting.feedback;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.ui.DataCallback;

class FeedbackSubmitListener implements DataCallback<String> {

    final FeedbackPresenter presenter;

    FeedbackSubmitListener(FeedbackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.showFeedbackResult(response);
    }

    @Override
    public void onFailure(ErrorBean error) {

    }
}
