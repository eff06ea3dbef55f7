/*
 * Fetches one announcement's detail. loadAnnouncement fills a single reusable DetailRequest with a
 * notice id and a callback, then sends it. Gson parses the response's info object into an
 * AnnouncementDetailBean for that callback.
 */
package com.briteren.curato.ui.announcement.detail;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class AnnouncementDetailModel {

    private DetailRequest request;

    public void loadAnnouncement(Context context, String noticeId,
                                 DataCallback<AnnouncementDetailBean> callback) {
        // The request is built once, with the first context. Later calls reuse it with that same
        // context and overwrite callback and noticeId, so a response that arrives after a newer
        // call goes to the newer callback.
        if (request == null) {
            request = new DetailRequest(context);
        }
        request.callback = callback;
        request.noticeId = noticeId;
        request.sendRequest();
    }

    public class DetailRequest extends BaseCallback {

        public DataCallback<AnnouncementDetailBean> callback;
        public String noticeId;

        public DetailRequest(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            // Adds entries to the params map inherited from BaseCallback; the token comes from
            // getToken.
            params.put("token", getToken());
            params.put("noticeId", noticeId);
            return params;
        }

        @Override
        protected void onSuccess(String s) {
            Gson gson = new Gson();
            TypeToken<AnnouncementDetailBean> type = new DetailTypeToken(this);

            AnnouncementDetailBean bean = gson.fromJson(getInfoObject(s), type.getType());
            if (callback != null) {
                callback.onSuccess(bean);
            }
        }

        @Override
        protected void onFailure(String s) {
            // Failures are reported through onSuccess with null, so every receiver must accept a
            // null bean.
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        @Override
        protected String getUrl() {
            return "https://saas.example/application.php/Home/Notice/getNoticeInfo";
        }
    }
}
