/*
 * Sends the requests behind the approval screen and hands each result to the DataCallback passed
 * in. The detail load reuses one ApplyDetailCallback held by this object. Setting an approver,
 * reminding, withdrawing and checking each build a new callback per call. Every call fills the
 * callback's request data and then calls sendRequest(). The detail comes back parsed into
 * CheckApplyDetailBean, and the other actions return the raw response text.
 */
package com.briteren.curato.ui.apply.approve;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.io.File;
import java.util.Map;

public class ApproveApi {
    /**
     * Created on the first detail load and reused afterwards, so the Context from that first call
     * stays with it for every later load.
     */
    @SuppressWarnings("all")
    private ApplyDetailCallback detailCallback;

    public void loadApplyDetail(Context mContext, String id, DataCallback<CheckApplyDetailBean> listener) {
        if (detailCallback == null) {
            detailCallback = new ApplyDetailCallback(mContext);
        }
        // listener and id are set before sendRequest() because getParams() and onSuccess() read
        // these fields. A later call replaces both, so a response reaches whichever listener was
        // set most recently.
        detailCallback.listener = listener;
        detailCallback.id = id;
        detailCallback.sendRequest();
    }

    /**
     * Unlike the detail load, each action builds its own callback, so overlapping calls keep their
     * own ids and listeners.
     */
    public void setApprover(Context mContext, String listId, String userId, DataCallback<String> listener) {
        new SetApproverCallback(this, mContext, listId, userId, listener).sendRequest();
    }

    public void remindApprover(Context mContext, String id, String userId, DataCallback<String> listener) {
        new RemindApproverCallback(this, mContext, id, userId, listener).sendRequest();
    }

    public void withdrawApply(Context mContext, String id, DataCallback<String> listener) {
        new WithdrawApplyCallback(this, mContext, id, listener).sendRequest();
    }

    public void checkApply(Context mContext, String id, String comment, String check, File signImage, DataCallback<String> listener) {
        new CheckApplyCallback(this, mContext, id, comment, check, signImage, listener).sendRequest();
    }

    /**
     * Request for one application's detail. Its fields are public so the enclosing ApproveApi can
     * refill them before each send.
     */
    public class ApplyDetailCallback extends BaseCallback {
        public DataCallback<CheckApplyDetailBean> listener;
        public String id;

        public ApplyDetailCallback(Context mContext) {
            super(mContext);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("id", id);
            return params;
        }

        @Override
        protected void onSuccess(String msg) {
            // getInfoObject(msg) gives the part of the response that Gson maps onto
            // CheckApplyDetailBean. Parsing runs before the listener check, so it happens even
            // when no listener is set.
            CheckApplyDetailBean detailBean = new Gson().fromJson(getInfoObject(msg), CheckApplyDetailBean.class);
            if (listener != null)
                listener.onSuccess(detailBean);

        }

        @Override
        protected void onFailure(String msg) {
            // The server's failure body is passed on to the listener as an ErrorBean.
            if (listener != null)
                listener.onFailure(new Gson().fromJson(msg, ErrorBean.class));
        }

        @Override
        protected String getUrl() {
            // Fixed endpoint for the detail; the action callbacks use sibling paths under
            // Home/Apply.
            return "https://api.example/application.php/Home/Apply/getApplyInfo";
        }
    }

}
