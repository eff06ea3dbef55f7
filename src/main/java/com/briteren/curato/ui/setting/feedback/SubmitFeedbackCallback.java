/*
 * Defines a single feedback upload request on top of BaseCallback. Its overrides supply the form
 * fields (token and message text), the attached files, and the endpoint, and they forward each
 * outcome to the listener. FeedbackModel creates one instance per submission and calls sendRequest
 * on it.
 */
package com.briteren.curato.ui.setting.feedback;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
class SubmitFeedbackCallback extends BaseCallback {

    final FeedbackModel model;

    final String content;

    final List files;

    final DataCallback listener;

    SubmitFeedbackCallback(FeedbackModel model, Context context, String content, List files, DataCallback listener) {
        super(context);
        this.model = model;
        this.content = content;
        this.files = files;
        this.listener = listener;
    }

    @Override
    protected Map<String, String> getParams() {
        // params is inherited from BaseCallback, and the token and content entries are added to
        // whatever that map already holds.
        params.put("token", getToken());
        params.put("content", content);
        return params;
    }

    @Override
    protected Map<String, File> getFiles() {
        Map<String, File> filesMap = new LinkedHashMap<>();
        // Each file is keyed by its list position, so three files become file0, file1 and file2,
        // and LinkedHashMap keeps that order. An empty list gives an empty map, while a null list
        // throws NullPointerException.
        for (int i = 0, size = files.size(); i < size; i++) {
            File file = (File) files.get(i);
            filesMap.put("file" + i, file);
        }
        return filesMap;
    }

    @Override
    protected void onSuccess(String response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }

    @Override
    protected void onFailure(String errorMsg) {
        if (listener != null) {
            // The error text is dropped, so the listener always receives a null ErrorBean.
            listener.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://server.example/application.php/Home/User/feedback";
    }
}
