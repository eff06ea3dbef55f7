/*
 * Loads one page of readers or not-yet-readers. One class serves both cases: read chooses the URL,
 * and the rest of the request and its parsing are the same. Success parses the info object into a
 * ReadListBean and makes sure its list is not null; failure shows a toast from the parsed
 * ErrorBean and forwards it.
 */
package com.briteren.curato.ui.notice.read;

import android.content.Context;
import android.text.TextUtils;

import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.announcement.ReadListBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.briteren.curato.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

/**
 * One page of an announcement's readers (or not-yet-readers), with both totals.
 */
class ReadListCallback extends BaseCallback {

    final ReadModel model;
    /**
     * true selects getReadList, false getUnreadList; the request body is the same either way.
     */
    final boolean read;
    final String noticeId;
    final String sinceId;
    final String maxId;
    final String keyword;
    final DataCallback<ReadListBean> callback;

    ReadListCallback(ReadModel model, Context context, boolean read, String noticeId, String sinceId, String maxId,
                     String keyword, DataCallback<ReadListBean> callback) {
        super(context);
        this.model = model;
        this.read = read;
        this.noticeId = noticeId;
        this.sinceId = sinceId;
        this.maxId = maxId;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        // The notice id key is noticeId, while the cursor keys use underscores. No page size is
        // sent.
        params.put("noticeId", noticeId);
        params.put("since_id", sinceId);
        params.put("max_id", maxId);
        // The keyword goes out only when there is one.
        if (!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        return params;
    }

    @Override
    protected void onSuccess(String info) {
        // getInfoObject takes the object out of the answer; Gson fills both totals and list from
        // it.
        ReadListBean bean = new Gson().fromJson(getInfoObject(info), ReadListBean.class);
        // The screens add the page to their list, so an answer without one gives an empty list.
        if (bean.list == null) bean.list = new ArrayList<>();
        if (callback != null) callback.onSuccess(bean);
    }

    @Override
    protected void onFailure(String msg) {
        ErrorBean error = new Gson().fromJson(msg, ErrorBean.class);
        ToastUtils.showLocalizedToast(context, error.msg, error.msg_en);
        if (callback != null) callback.onFailure(error);
    }

    @Override
    protected String getUrl() {
        // The only place where read changes what is sent.
        return read ? "https://saas.service.example/application.php/Home/Notice/getReadList"
                : "https://saas.service.example/application.php/Home/Notice/getUnreadList";
    }

}
