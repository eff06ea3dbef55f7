/*
 * Request callback that fetches one page of a report's reviews. ReportModel builds it with the
 * report id and the paging strings and calls sendRequest. On success the result of
 * getInfoObject(response) is turned by Gson into a ReportDetailCommentListBean for the listener.
 * On failure the listener gets null.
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
class ReviewListCallback extends BaseCallback {
    final ReportModel model;
    final String reportId;
    final DataCallback listener;
    final String sinceId;
    final String maxId;
    final String pageSize;

    ReviewListCallback(ReportModel model, Context context, String reportId, String sinceId, String maxId, String pageSize, DataCallback listener) {
        super(context);
        this.model = model;
        this.reportId = reportId;
        this.listener = listener;
        this.sinceId = sinceId;
        this.maxId = maxId;
        this.pageSize = pageSize;
    }

    @Override
    protected void onSuccess(String response) {
        Gson gson = new Gson();
        // This subclass carries the list bean type that Gson needs.
        TypeToken<ReportDetailCommentListBean> token = new ReviewListTypeToken(this);
        ReportDetailCommentListBean bean = gson.fromJson(getInfoObject(response), token.getType());
        // With a null listener the parsed page is simply dropped.
        if (listener != null) {
            listener.onSuccess(bean);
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
        return "https://saas.curato.cn/application.php/Home/Report/getReviewList";
    }

    @Override
    protected Map<String, String> getParams() {
        // The five entries are the token, the report id and the three paging strings, placed in
        // the inherited params map exactly as they were given.
        params.put("token", getToken());
        params.put("report_id", reportId);
        params.put("since_id", sinceId);
        params.put("max_id", maxId);
        params.put("page_size", pageSize);
        return params;
    }
}
