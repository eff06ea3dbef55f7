/*
 * Starts one feedback upload per call by building a new SubmitFeedbackCallback and sending it at
 * once; the outcome reaches the caller only through the listener.
 */
package com.briteren.curato.ui.setting.feedback;

import android.content.Context;

import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.List;

public class FeedbackModel {

    public void submitFeedback(Context context, String value, List<File> files, DataCallback<String> listener) {
        new SubmitFeedbackCallback(this, context, value, files, listener).sendRequest();
    }
}
