/*
 * Loads one page of the user's application history and hands the parsed list, or an ErrorBean, to
 * a DataCallback. Each loadRecords call builds a fresh ApplyHistoryCallback, fills its paging
 * fields and sends it. The callback's overrides supply the request parameters and URL and turn
 * each outcome into exactly one listener call, guarded against a null listener.
 */
package com.briteren.curato.ui.apply.history;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.old.CheckApplyListBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 申请历史Model
 */
public class HistoryApplyModel {

    /**
     * The request of the latest page. Each page gets its own, so overlapping pages keep their own
     * listener and parameters.
     */
    private ApplyHistoryCallback applyHistoryCallback;

    /**
     * 获取申请历史
     *
     * @param context      上下文
     * @param refreshView  下拉刷新控件，请求结束时停止
     * @param pageSize     每页条数
     * @param sinceId      比它新的（list_id）
     * @param maxId        比它旧的（list_id）
     * @param callback     回调
     */
    public void loadRecords(Context context, SwipeRefreshLayout refreshView, String pageSize, String sinceId, String maxId,
                            DataCallback<List<CheckApplyListBean>> callback) {
        applyHistoryCallback = new ApplyHistoryCallback(context);
        applyHistoryCallback.setRefreshLayout(refreshView);
        applyHistoryCallback.listener = callback;
        applyHistoryCallback.pageSize = pageSize;
        applyHistoryCallback.sinceId = sinceId;
        applyHistoryCallback.maxId = maxId;
        // The fields must be set before sending, because getParams reads them when the request is
        // built.
        applyHistoryCallback.sendRequest();
    }

    /** The history this model loads: the user's own applications. */
    protected String historyUrl() {
        return "https://api.example/application.php/Home/Apply/getApplyHistory";
    }

    /**
     * 申请历史请求回调
     */
    public class ApplyHistoryCallback extends BaseCallback {

        public String pageSize;
        public String sinceId;
        public String maxId;
        public DataCallback<List<CheckApplyListBean>> listener;

        public ApplyHistoryCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            // Writes into the params map inherited from BaseCallback. Null sinceId or maxId values
            // are put as they are.
            params.put("token", getToken());
            params.put("page_size", pageSize);
            params.put("since_id", sinceId);
            params.put("max_id", maxId);
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            // Gson needs a full Type rather than List.class, since erasure would otherwise leave
            // it no element class to build.
            Type recordsType = new HistoryRecordsTypeToken(this).getType();
            List<CheckApplyListBean> list = new Gson().fromJson(getInfoArray(result), recordsType);

            if (listener != null) listener.onSuccess(list);
        }

        @Override
        protected void onFailure(String result) {
            // A failure body is parsed as an ErrorBean. isNetFail is left unset there, so the
            // listener can tell it apart from the transport error below.
            ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
            if (listener != null) listener.onFailure(error);
        }

        @Override
        protected void onError(Exception e) {
            // The base handling runs first. The listener then gets a fresh ErrorBean whose only
            // content is isNetFail set to true.
            super.onError(e);
            if (listener != null) {
                ErrorBean error = new ErrorBean();
                error.isNetFail = true;
                listener.onFailure(error);
            }
        }

        @Override
        protected String getUrl() {
            // Delegates to the outer model, so a subclass that overrides historyUrl changes the
            // endpoint without touching this callback.
            return historyUrl();
        }
    }
}
