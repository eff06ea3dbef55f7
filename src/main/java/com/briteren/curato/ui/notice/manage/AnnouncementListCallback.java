/*
 * Builds and parses the request for one announcement page. BaseCallback uses getParams and getUrl
 * to send it, then calls onSuccess or onFailure with the server text. Success turns the info array
 * into AnnouncementDetailBean objects for the DataCallback; failure shows a toast from the parsed
 * ErrorBean and passes the bean on.
 */
package com.briteren.curato.ui.notice.manage;

import android.content.Context;
import android.text.TextUtils;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * One page of announcements, newest first.
 */
class AnnouncementListCallback extends BaseCallback {

    final AnnouncementModel model;
    final String keyword;
    final String sinceId;
    final String maxId;
    final String pageSize;
    /**
     * May be null; both result paths check it before calling.
     */
    final DataCallback<List<AnnouncementDetailBean>> callback;

    AnnouncementListCallback(AnnouncementModel model, Context context, String keyword, String sinceId, String maxId,
                             String pageSize, DataCallback<List<AnnouncementDetailBean>> callback) {
        super(context);
        this.model = model;
        this.keyword = keyword;
        this.sinceId = sinceId;
        this.maxId = maxId;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        // params is the map inherited from BaseCallback. since_id, max_id and page_size are put
        // exactly as given, empty strings included.
        params.put("token", getToken());
        params.put("since_id", sinceId);
        params.put("max_id", maxId);
        params.put("page_size", pageSize);
        // The keyword goes out only when there is one.
        if (!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        return params;
    }

    @Override
    protected void onSuccess(String info) {
        // getInfoArray takes the array out of the answer. The TypeToken subclass carries the full
        // List<AnnouncementDetailBean> type, which List.class alone would lose, so Gson builds
        // beans instead of generic maps.
        List<AnnouncementDetailBean> list = new Gson().fromJson(getInfoArray(info), new AnnouncementListTypeToken(this).getType());
        if (callback != null) callback.onSuccess(list);
    }

    @Override
    protected void onFailure(String msg) {
        // msg is parsed as ErrorBean JSON; the toast is given both the msg and msg_en texts.
        ErrorBean error = new Gson().fromJson(msg, ErrorBean.class);
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected String getUrl() {
        return "https://saas.service.example/application.php/Home/Notice/getNoticeList";
    }

}
