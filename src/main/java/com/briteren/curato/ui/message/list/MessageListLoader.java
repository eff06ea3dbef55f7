/*
 * Loads one page of messages from a list endpoint. The first call builds a MessageRequest bound to
 * the refresh layout and recycler view, and stores the endpoint and listener in fields. Each call
 * then stores the cursors and sends the request again. Drafts are paged by time and the other
 * lists by id, so the cursors go into different fields and parameters. The result of getInfoObject
 * is decoded with Gson into a MessageBean.
 */
package com.briteren.curato.ui.message.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.briteren.curato.bean.mail.MessageBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.Map;

public class MessageListLoader {
    public MessageRequest request;
    public String url;
    public DataCallback<MessageBean> listener;

    public String sinceTime;
    public String beforeTime;
    public String sinceId;
    public String beforeId;

    public MessageListLoader() {
    }

    public void load(Context context, String type, XRecyclerView recyclerView,
                     SwipeRefreshLayout refreshLayout, View emptyView,
                     String sinceId, String beforeId, DataCallback<MessageBean> listener) {
        // url and listener are set only here, so later calls keep the first call's endpoint and
        // listener; only the cursors and the silent flag change per call.
        if (request == null) {
            request = new MessageRequest(context);
            request.setRefreshLayout(refreshLayout);
            request.setRecyclerView(recyclerView);

            this.url = type;
            this.listener = listener;
        }

        // drafts are paged by time, the other boxes by id
        if (type.equals("https://api.example/application.php/Home/Message/drafts")) {
            sinceTime = "";
            beforeTime = "";
            sinceTime = TextUtils.isEmpty(sinceId) ? "" : sinceId;
            beforeTime = TextUtils.isEmpty(beforeId) ? "" : beforeId;
        } else {
            this.sinceId = "";
            this.beforeId = "";
            this.sinceId = TextUtils.isEmpty(sinceId) ? "" : sinceId;
            this.beforeId = TextUtils.isEmpty(beforeId) ? "" : beforeId;
        }

        // A load with either cursor set is silent: for example, sinceId "42" with an empty
        // beforeId gives silent true, while both empty gives false.
        request.setSilent(!TextUtils.isEmpty(sinceId) || !TextUtils.isEmpty(beforeId));
        request.sendRequest();
    }

    public class MessageRequest extends BaseCallback {
        public MessageRequest(Context context) {
            super(context);
        }

        @Override
        protected String getUrl() {
            return url;
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());

            // Both cursor parameters are always sent, as empty strings when unset, unlike the mail
            // request, which omits empty ones.
            if (url.equals("https://api.example/application.php/Home/Message/drafts")) {
                params.put("since_time", sinceTime);
                params.put("before_time", beforeTime);
            } else {
                params.put("since_id", sinceId);
                params.put("before_id", beforeId);
            }
            return params;
        }

        @Override
        protected boolean needsLoadingDialog() {
            return false;
        }

        @Override
        protected void onSuccess(String s) {
            MessageBean messages = new Gson().fromJson(getInfoObject(s), MessageBean.class);

            if (listener != null) {
                listener.onSuccess(messages);
            }
        }

        @Override
        protected void onFailure(String s) {
            if (listener != null) {
                listener.onFailure(null);
            }
        }
    }
}
