/*
 * Contract pairing the feedback screen with its presenter: the presenter takes message text plus
 * attached files to submit, and the view receives the server's raw response text.
 */
package com.briteren.curato.ui.setting.feedback;

import android.content.Context;

import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.BaseView;

import java.io.File;
import java.util.List;

public interface FeedbackContract {

    interface FeedbackContractView extends BaseView<FeedbackContractPresenter> {
        void showFeedbackResult(String response);
    }

    interface FeedbackContractPresenter extends BasePresenter {
        void submitFeedback(Context context, String value, List<File> files);
    }
}
