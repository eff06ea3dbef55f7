/*
 * Posts a new notice with its title, level, content, start and end dates and author, and reports
 * the outcome to the listener given by NoticeModel. On success the raw response string is passed
 * on unchanged; on failure the listener gets onFailure with null.
 */
package com.briteren.curato.ui.calendar.notice;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class AddNoticeCallback extends BaseCallback {
    final NoticeModel model;
    final String title;
    final String level;
    final String content;
    final String startDate;
    final String endDate;
    final String author;
    final DataCallback listener;

    AddNoticeCallback(NoticeModel model, Context c, String title, String level, String content, String startDate, String endDate, String author, DataCallback callback) {
        super(c);
        this.model = model;
        this.title = title;
        this.level = level;
        this.content = content;
        this.startDate = startDate;
        this.endDate = endDate;
        this.author = author;
        this.listener = callback;
    }

    @Override
    protected String getUrl() {
        return "https://api.example/application.php/Home/Notice/addNotice";
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        params.put("title", title);
        params.put("level", level);
        params.put("content", content);
        // The dates go out under the server's s_date and e_date keys.
        params.put("s_date", startDate);
        params.put("e_date", endDate);
        params.put("author", author);
        return params;
    }

    @Override
    protected void onSuccess(String result) {
        // The raw body is passed on unparsed, so the view receives the response text as is.
        listener.onSuccess(result);
    }

    @Override
    protected void onFailure(String errMsg) {
        listener.onFailure(null);
    }
}
