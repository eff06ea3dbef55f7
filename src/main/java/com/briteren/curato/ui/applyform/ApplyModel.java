/*
 * Sends the apply form's two requests: loading page data for a request type, and submitting a
 * completed application. Each uses one lazily created callback object. A call copies its arguments
 * into that object's public fields and then calls sendRequest, and getParams reads those fields
 * when building the form parameters. Page data is parsed from the response's info object into
 * ApplyVacateTypeBean. A submission hands the raw response text back to the caller.
 */
package com.briteren.curato.ui.applyform;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.ApplyVacateTypeBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * 申请表单Model
 */
public class ApplyModel {

    /**
     * Reused for every submission. Its fields keep the last submitted values until they are
     * overwritten, and only the Context from the first call is kept.
     */
    private AddApplyCallback addApplyCallback;
    private ApplyPageCallback applyPageCallback;

    /**
     * 提交审批请求
     * 
     * @param context 上下文
     * @param callback 回调
     */
    public void submitApply(Context context, String type, String content, String title, String startTime,
                            String endTime, String carbonCopy, String dayCount, String hourCount, String childType,
                            String overtimeType, String location, String approver, DataCallback<String> callback) {
        if (addApplyCallback == null) addApplyCallback = new AddApplyCallback(context);

        // Every field must be assigned before sendRequest, because getParams reads them when the
        // request is built.
        addApplyCallback.listener = callback;
        addApplyCallback.type = type;
        addApplyCallback.content = content;
        addApplyCallback.title = title;
        addApplyCallback.startTime = startTime;
        addApplyCallback.endTime = endTime;
        addApplyCallback.endTime = endTime;
        addApplyCallback.carbonCopy = carbonCopy;
        addApplyCallback.dayCount = dayCount;
        addApplyCallback.hourCount = hourCount;
        addApplyCallback.childType = childType;
        addApplyCallback.overtimeType = overtimeType;
        addApplyCallback.location = location;
        addApplyCallback.approver = approver;
        addApplyCallback.sendRequest();
    }

    /**
     * 获取申请页面数据
     * 
     * @param context 上下文
     * @param callback 回调
     */
    public void loadApplyPage(Context context, String type, DataCallback<ApplyVacateTypeBean> callback) {
        // Created once with the first call's Context and reused for every page load.
        if (applyPageCallback == null) applyPageCallback = new ApplyPageCallback(context);

        applyPageCallback.listener = callback;
        // Besides the token, type is the only parameter sent for the page request.
        applyPageCallback.type = type;
        applyPageCallback.sendRequest();
    }

    /**
     * 获取假期类型请求回调
     */
    public class ApplyPageCallback extends BaseCallback {

        public String type;
        public DataCallback<ApplyVacateTypeBean> listener;

        public ApplyPageCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            params.put("type", type);
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            Gson gson = new Gson();
            // getInfoObject picks out the part of the response parsed into a single
            // ApplyVacateTypeBean. No TypeToken is needed here because the target class is not
            // generic.
            ApplyVacateTypeBean bean = gson.fromJson(getInfoObject(result), ApplyVacateTypeBean.class);

            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String result) {
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/getApplyPage";
        }
    }

    /**
     * 添加申请请求回调
     */
    public class AddApplyCallback extends BaseCallback {

        /**
         * Each field becomes one request parameter. startTime and endTime are sent as s_time and
         * e_time, and the other camel-case names are sent as snake_case keys.
         */
        public String type;
        public String content;
        public String title;
        public String startTime;
        public String endTime;
        public String carbonCopy;
        public String dayCount;
        public String hourCount;
        public String childType;
        public String overtimeType;
        public String location;
        public String approver;
        public DataCallback<String> listener;

        public AddApplyCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            // The keys are the names sent to the server. Renaming a field leaves the request
            // unchanged, but editing a key changes what the server receives.
            params.put("token", getToken());
            params.put("type", type);
            params.put("content", content);
            params.put("title", title);
            params.put("s_time", startTime);
            params.put("e_time", endTime);
            params.put("carbon_copy", carbonCopy);
            params.put("day_count", dayCount);
            params.put("hour_count", hourCount);
            params.put("child_type", childType);
            params.put("overtime_type", overtimeType);
            params.put("location", location);
            params.put("approver", approver);

            return params;
        }

        @Override
        protected void onSuccess(String result) {
            // The response text is passed on without parsing.
            if (listener != null) listener.onSuccess(result);
        }

        @Override
        protected void onFailure(String result) {
            // The failure body is parsed as an ErrorBean so the view can show the server's error.
            // The other callbacks in these models pass null instead.
            ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
            listener.onFailure(error);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/addApply";
        }
    }
}
