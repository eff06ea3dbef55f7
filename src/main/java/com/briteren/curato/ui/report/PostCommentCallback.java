/*
 * Request callback that posts a comment on a report. ReportModel builds it and calls sendRequest.
 * On success the result of getInfoObject(response) is turned by Gson into a single comment item
 * and passed to the listener. On failure the listener gets null.
 */
package com.briteren.curato.ui.report;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.report.ReportDetailCommentListBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

@SuppressWarnings("all")
class PostCommentCallback extends BaseCallback {
    final ReportModel model;
    final String reportId;
    final String comment;
    final DataCallback listener;

    PostCommentCallback(ReportModel model, Context context, String reportId, String comment, DataCallback listener) {
        super(context);
        this.model = model;
        this.reportId = reportId;
        this.comment = comment;
        this.listener = listener;
    }

    @Override
    protected void onSuccess(String response) {
        Gson gson = new Gson();
        // Gson reads the item type from the generic superclass of this TypeToken subclass; a bare
        // TypeToken cannot capture it.
        TypeToken<ReportDetailCommentListBean.ReportCommentItemBean> token = new PostCommentTypeToken(this);
        ReportDetailCommentListBean.ReportCommentItemBean info = gson.fromJson(getInfoObject(response), token.getType());
        // With a null listener the parsed comment is simply dropped.
        if (listener != null) {
            listener.onSuccess(info);
        }
    }

    @Override
    protected void onFailure(String response) {
        if (listener != null) {
            listener.onFailure(null);
        }
    }

    @Override
    protected String getUrl() {
        return "https://saas.curato.cn/application.php/Home/Report/reviewReport";
    }

    @Override
    protected Map<String, String> getParams() {
        // Sends the token, the report id and the comment text as three entries in the inherited
        // params map.
        params.put("token", getToken());
        params.put("report_id", reportId);
        params.put("comment", comment);
        return params;
    }
}
