/*
 * Loads five paged lists of applications, each from its own Home/Apply endpoint, with the same
 * token, count, since_id and max_id parameters and the same CheckApplyInfoBean result. Each list
 * keeps one callback, created on its first load together with its SwipeRefreshLayout. Every later
 * load only replaces the listener, silent flag and paging values before sending again. Successful
 * responses are parsed by Gson through a TypeToken subclass, and every failure reaches the
 * listener as a null ErrorBean.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class ApplyListApi {
    /**
     * The five callback fields start null and are filled lazily, one per list, by the matching
     * load method; each object then lives as long as this ApplyListApi.
     */
    @SuppressWarnings("all")
    private MyApplyingListCallback myApplyingCallback;
    /**
     * Holds the callback for loadMyApplyList, built on its first call.
     */
    @SuppressWarnings("all")
    private MyApplyListCallback myApplyCallback;
    /**
     * Holds the callback for loadCheckingList, built on its first call.
     */
    @SuppressWarnings("all")
    private CheckingListCallback checkingCallback;
    /**
     * Holds the callback for loadCheckList, built on its first call.
     */
    @SuppressWarnings("all")
    private CheckListCallback checkCallback;
    /**
     * Holds the callback for loadCarbonCopyList, built on its first call.
     */
    @SuppressWarnings("all")
    private CarbonCopyListCallback carbonCopyCallback;

    /**
     * mContext and swipeRefreshLayout take effect only on the first call, when the callback is
     * built; later calls pass them, but they are not read. For example, a first call with layout A
     * and a second with layout B leaves A attached.
     */
    public void loadMyApplyingList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently, DataCallback<CheckApplyInfoBean> listener) {
        if (myApplyingCallback == null) {
            myApplyingCallback = new MyApplyingListCallback(mContext);
            myApplyingCallback.setRefreshLayout(swipeRefreshLayout);
        }
        // The listener is replaced on every call, and onSuccess reads it when the response is
        // handled, so a response reaches the listener set most recently.
        myApplyingCallback.listener = listener;
        // The silent flag is set on every call, so one load can be silent and the next not. What
        // the flag changes lies in the base callback's setSilent.
        myApplyingCallback.setSilent(isSilently);
        // The three paging values are stored as given and copied into the request by getParams.
        myApplyingCallback.count = count;
        myApplyingCallback.since_id = since_id;
        myApplyingCallback.max_id = max_id;
        // sendRequest comes last, so getParams sees this call's paging values.
        myApplyingCallback.sendRequest();
    }

    /**
     * Same steps as loadMyApplyingList, against the cached MyApplyListCallback and its own
     * endpoint.
     */
    public void loadMyApplyList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently, DataCallback<CheckApplyInfoBean> listener) {
        if (myApplyCallback == null) {
            myApplyCallback = new MyApplyListCallback(mContext);
            myApplyCallback.setRefreshLayout(swipeRefreshLayout);
        }
        myApplyCallback.listener = listener;
        myApplyCallback.setSilent(isSilently);
        myApplyCallback.count = count;
        myApplyCallback.since_id = since_id;
        myApplyCallback.max_id = max_id;
        myApplyCallback.sendRequest();
    }

    /**
     * Same steps as loadMyApplyingList, against the cached CheckingListCallback.
     */
    public void loadCheckingList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently, DataCallback<CheckApplyInfoBean> listener) {
        if (checkingCallback == null) {
            checkingCallback = new CheckingListCallback(mContext);
            checkingCallback.setRefreshLayout(swipeRefreshLayout);
        }
        checkingCallback.listener = listener;
        checkingCallback.setSilent(isSilently);
        checkingCallback.count = count;
        checkingCallback.since_id = since_id;
        checkingCallback.max_id = max_id;
        checkingCallback.sendRequest();
    }

    /**
     * Same steps as loadMyApplyingList, against the cached CheckListCallback.
     */
    public void loadCheckList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently, DataCallback<CheckApplyInfoBean> listener) {
        if (checkCallback == null) {
            checkCallback = new CheckListCallback(mContext);
            checkCallback.setRefreshLayout(swipeRefreshLayout);
        }
        checkCallback.listener = listener;
        checkCallback.setSilent(isSilently);
        checkCallback.count = count;
        checkCallback.since_id = since_id;
        checkCallback.max_id = max_id;
        checkCallback.sendRequest();
    }

    /**
     * Same steps as loadMyApplyingList, against the cached CarbonCopyListCallback.
     */
    public void loadCarbonCopyList(Context mContext, String count, String since_id, String max_id, SwipeRefreshLayout swipeRefreshLayout, boolean isSilently, DataCallback<CheckApplyInfoBean> listener) {
        if (carbonCopyCallback == null) {
            carbonCopyCallback = new CarbonCopyListCallback(mContext);
            carbonCopyCallback.setRefreshLayout(swipeRefreshLayout);
        }
        carbonCopyCallback.listener = listener;
        carbonCopyCallback.setSilent(isSilently);
        carbonCopyCallback.count = count;
        carbonCopyCallback.since_id = since_id;
        carbonCopyCallback.max_id = max_id;
        carbonCopyCallback.sendRequest();
    }


    /**
     * Callback for the getMyApplyingList endpoint. loadMyApplyingList fills its public fields
     * before each send, and they are read again when the response arrives.
     */
    public class MyApplyingListCallback extends BaseCallback {
        public DataCallback<CheckApplyInfoBean> listener;
        public String count;
        public String since_id;
        public String max_id;

        public MyApplyingListCallback(Context mContext) {
            super(mContext);
        }

        /**
         * All five list callbacks send these same four keys; only their URLs and TypeToken classes
         * differ.
         */
        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("count", count);
            params.put("since_id", since_id);
            params.put("max_id", max_id);
            return params;
        }

        @Override
        protected void onSuccess(String msg) {
            // MyApplyingListTypeToken resolves to CheckApplyInfoBean, so Gson builds the same bean
            // that CheckApplyInfoBean.class would. The token is created with this callback as its
            // owner.
            final CheckApplyInfoBean ciBean = new Gson().fromJson(getInfoObject(msg), new MyApplyingListTypeToken(this).getType());
            if (listener != null)
                listener.onSuccess(ciBean);
        }

        /**
         * The failure body is not read: the listener gets null whatever msg holds.
         */
        @Override
        protected void onFailure(String msg) {
            if (listener != null)
                listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/getMyApplyingList";
        }
    }

    /**
     * Callback for the getMyApplyList endpoint, filled and reused by loadMyApplyList.
     */
    public class MyApplyListCallback extends BaseCallback {
        public DataCallback<CheckApplyInfoBean> listener;
        public String count;
        public String since_id;
        public String max_id;

        public MyApplyListCallback(Context mContext) {
            super(mContext);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("count", count);
            params.put("since_id", since_id);
            params.put("max_id", max_id);
            return params;
        }

        @Override
        protected void onSuccess(String msg) {
            // Parsed through MyApplyListTypeToken into CheckApplyInfoBean before the listener
            // check.
            final CheckApplyInfoBean ciBean = new Gson().fromJson(getInfoObject(msg), new MyApplyListTypeToken(this).getType());
            if (listener != null)
                listener.onSuccess(ciBean);
        }

        /**
         * As with the other list callbacks, failures reach the listener as null.
         */
        @Override
        protected void onFailure(String msg) {
            if (listener != null)
                listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/getMyApplyList";
        }
    }

    /**
     * Callback for the getCheckingList endpoint, filled and reused by loadCheckingList.
     */
    public class CheckingListCallback extends BaseCallback {
        public DataCallback<CheckApplyInfoBean> listener;
        public String count;
        public String since_id;
        public String max_id;

        public CheckingListCallback(Context mContext) {
            super(mContext);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("count", count);
            params.put("since_id", since_id);
            params.put("max_id", max_id);
            return params;
        }

        @Override
        protected void onSuccess(String msg) {
            // Parsed through CheckingListTypeToken into CheckApplyInfoBean before the listener
            // check.
            final CheckApplyInfoBean ciBean = new Gson().fromJson(getInfoObject(msg), new CheckingListTypeToken(this).getType());
            if (listener != null)
                listener.onSuccess(ciBean);
        }

        @Override
        protected void onFailure(String msg) {
            // The failure body in msg is not passed on; the listener receives null.
            if (listener != null)
                listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/getCheckingList";
        }
    }


    /**
     * Callback for the getCheckList endpoint, filled and reused by loadCheckList.
     */
    public class CheckListCallback extends BaseCallback {
        public DataCallback<CheckApplyInfoBean> listener;
        public String count;
        public String since_id;
        public String max_id;

        public CheckListCallback(Context mContext) {
            super(mContext);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("count", count);
            params.put("since_id", since_id);
            params.put("max_id", max_id);
            return params;
        }

        @Override
        protected void onSuccess(String msg) {
            // Parsed through CheckListTypeToken into CheckApplyInfoBean before the listener check.
            final CheckApplyInfoBean ciBean = new Gson().fromJson(getInfoObject(msg), new CheckListTypeToken(this).getType());
            if (listener != null)
                listener.onSuccess(ciBean);
        }

        @Override
        protected void onFailure(String msg) {
            // The failure body in msg is not passed on; the listener receives null.
            if (listener != null)
                listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/getCheckList";
        }
    }


    /**
     * Callback for the getCarbonCopyList endpoint, filled and reused by loadCarbonCopyList.
     */
    public class CarbonCopyListCallback extends BaseCallback {
        public DataCallback<CheckApplyInfoBean> listener;
        public String count;
        public String since_id;
        public String max_id;

        public CarbonCopyListCallback(Context mContext) {
            super(mContext);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("count", count);
            params.put("since_id", since_id);
            params.put("max_id", max_id);
            return params;
        }

        @Override
        protected void onSuccess(String msg) {
            // Parsed through CarbonCopyListTypeToken into CheckApplyInfoBean before the listener
            // check.
            final CheckApplyInfoBean ciBean = new Gson().fromJson(getInfoObject(msg), new CarbonCopyListTypeToken(this).getType());
            if (listener != null)
                listener.onSuccess(ciBean);
        }

        @Override
        protected void onFailure(String msg) {
            // The failure body in msg is not passed on; the listener receives null.
            if (listener != null)
                listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/getCarbonCopyList";
        }

    }

}
