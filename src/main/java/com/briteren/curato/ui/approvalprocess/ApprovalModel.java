/*
 * Loads and saves the approval rule for an id. Each operation reuses one lazily created callback.
 * The public method stores the caller's listener and request values in that callback's fields and
 * calls sendRequest, and getParams reads the values back together with the token. Loading parses
 * the info object into a CheckRuleBean, saving passes the raw response through, and a failure of
 * either reaches the listener as a null error.
 */
package com.briteren.curato.ui.approvalprocess;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.checkapply.CheckRuleBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

/**
 * 配置审批Model
 */
public class ApprovalModel {

    /**
     * Both callbacks are built with the Context of their first use and keep it for later calls.
     */
    private CheckRuleCallback checkRuleCallback;
    private SetProcessCallback setProcessCallback;

    /**
     * 设置审批规则
     * 
     * @param context 上下文
     * @param callback 回调
     */
    public void saveApprovalProcess(Context context, String id, String processType, String setProcessType,
                                    String applyApprover, DataCallback<String> callback) {
        if (setProcessCallback == null) setProcessCallback = new SetProcessCallback(context);

        // The listener and values are assigned before sendRequest, because getParams reads them
        // only when the request is built.
        setProcessCallback.listener = callback;
        setProcessCallback.id = id;
        setProcessCallback.processType = processType;
        setProcessCallback.setProcessType = setProcessType;
        setProcessCallback.applyApprover = applyApprover;
        setProcessCallback.sendRequest();
    }

    /**
     * 获取配置审批数据
     * 
     * @param context 上下文
     * @param callback 回调
     */
    public void loadApprovalProcess(Context context, String id, DataCallback<CheckRuleBean> callback) {
        if (checkRuleCallback == null) checkRuleCallback = new CheckRuleCallback(context);

        checkRuleCallback.listener = callback;
        checkRuleCallback.id = id;
        checkRuleCallback.sendRequest();
    }

    /**
     * 保存审批规则请求回调
     */
    public class SetProcessCallback extends BaseCallback {

        public DataCallback<String> listener;
        /**
         * These hold the save values between saveApprovalProcess and getParams and stay set until
         * the next save.
         */
        public String id;
        public String processType;
        public String setProcessType;
        public String applyApprover;

        public SetProcessCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            // processType, setProcessType and applyApprover are sent as process_type,
            // set_process_type and apply_approver.
            params.put("id", id);
            params.put("process_type", processType);
            params.put("set_process_type", setProcessType);
            params.put("apply_approver", applyApprover);
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            // The response text is handed on without parsing.
            if (listener != null) listener.onSuccess(result);
        }

        @Override
        protected void onFailure(String result) {
            // No error details are parsed, so the listener receives null.
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/setApprovalProcess";
        }
    }

    /**
     * 审批规则回调
     */
    public class CheckRuleCallback extends BaseCallback {

        public String id;
        public DataCallback<CheckRuleBean> listener;

        public CheckRuleCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            // Besides the token, id is the only parameter of the load request.
            params.put("id", id);
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            Gson gson = new Gson();
            // getInfoObject picks out the part of the response parsed into a single CheckRuleBean.
            CheckRuleBean bean = gson.fromJson(getInfoObject(result), CheckRuleBean.class);

            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String result) {
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/getApprovalProcess";
        }
    }
}
