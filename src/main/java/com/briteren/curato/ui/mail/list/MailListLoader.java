/*
 * Loads the combined inbox, drafts and outbox list from the server. load keeps one MailRequest
 * across calls, bound to the first call's context and views. Before each send it updates the
 * cursors, the silent flag and the listener. The request adds each non-empty cursor as a
 * parameter. It decodes what getInfoObject returns into a MailMainBean with Gson and passes that
 * to the listener. A failure reaches the listener with a null error.
 */
package com.briteren.curato.ui.mail.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.briteren.curato.bean.mail.MailMainBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class MailListLoader {
    private MailRequest request;

    public MailListLoader() {
    }

    public void load(Context context, boolean silence, SwipeRefreshLayout refreshLayout, View contentView,
                     String sinceIdInbox, String sinceTimeDrafts, String sinceIdOutbox, DataCallback<MailMainBean> listener) {
        // The views are attached only when the request is first built, so views passed to later
        // calls are not used.
        if (request == null) {
            request = new MailRequest(context);
            request.setStatusView(contentView);
            request.setRefreshLayout(refreshLayout);
        }

        request.setSilent(silence);
        request.sinceIdInbox = sinceIdInbox;
        request.sinceIdOutbox = sinceIdOutbox;
        request.sinceTimeDrafts = sinceTimeDrafts;
        request.listener = listener;
        request.sendRequest();
    }

    class MailRequest extends BaseCallback {
        public String sinceIdInbox;
        public String sinceIdOutbox;
        public String sinceTimeDrafts;
        public DataCallback<MailMainBean> listener;

        public MailRequest(Context context) {
            super(context);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Message/all";
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());

            // Empty or null cursors are omitted, so a call with all three empty sends only the
            // token.
            if (!TextUtils.isEmpty(sinceIdOutbox)) {
                params.put("since_id_outbox", sinceIdOutbox);
            }
            if (!TextUtils.isEmpty(sinceTimeDrafts)) {
                params.put("since_time_drafts", sinceTimeDrafts);
            }
            if (!TextUtils.isEmpty(sinceIdInbox)) {
                params.put("since_id_inbox", sinceIdInbox);
            }

            return params;
        }

        @Override
        protected void onSuccess(String s) {
            MailMainBean mails = new Gson().fromJson(getInfoObject(s), MailMainBean.class);
            listener.onSuccess(mails);
        }

        @Override
        protected void onFailure(String s) {
            listener.onFailure(null);
        }
    }
}
