/*
 * Presenter for the feedback screen. It hands each submission to FeedbackModel along with a
 * FeedbackSubmitListener bound to itself, and that listener later reaches back into the view
 * field.
 */
package com.briteren.curato.ui.setting.feedback;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * 意见反馈模块的Presenter
 */

public class FeedbackPresenter implements FeedbackContract.FeedbackContractPresenter {

    private FeedbackModel model;
    FeedbackContract.FeedbackContractView view;

    public FeedbackPresenter(FeedbackContract.FeedbackContractView view, FeedbackModel model) {
        this.view = view;
        this.model = model;
        // The presenter registers itself on the view inside the constructor, so the view has its
        // presenter as soon as this object exists.
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void submitFeedback(Context context, String value, List<File> files) {
        // Nothing is returned here; success comes back asynchronously through the listener, which
        // calls view.showFeedbackResult.
        model.submitFeedback(context, value, files, new FeedbackSubmitListener(this));
    }
}
