/*
 * Fetches the apply and approval menus. Each kind reuses one request callback, created lazily with
 * the Context of the first call. A load call stores the caller's DataCallback on that callback and
 * sends the request. On success, the info array of the response is parsed with Gson into a list of
 * ApplyMenuBean and forwarded; on failure, the listener gets a null error. Because the callback
 * objects are reused, a response is reported to whichever listener was stored last.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.bean.checkapply.ApplyMenuBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 申请菜单Model
 */
public class ApplyMenuModel {

    /**
     * Kept after the first loadApplyMenu call, so the Context passed to later calls is not used.
     */
    private ApplyMenuCallback applyMenuCallback;
    private ApprovalMenuCallback approvalMenuCallback;

    /**
     * 获取申请菜单
     * 
     * @param context 上下文
     * @param callback 回调
     */
    public void loadApplyMenu(Context context, DataCallback<List<ApplyMenuBean>> callback) {
        if (applyMenuCallback == null) applyMenuCallback = new ApplyMenuCallback(context);

        // Set before sendRequest so that onSuccess and onFailure report to this caller.
        applyMenuCallback.listener = callback;
        applyMenuCallback.sendRequest();
    }

    /**
     * 获取审批菜单
     * 
     * @param context 上下文
     * @param callback 回调
     */
    public void loadApprovalMenu(Context context, DataCallback<List<ApplyMenuBean>> callback) {
        // Like applyMenuCallback, this keeps the Context from its first use only.
        if (approvalMenuCallback == null) approvalMenuCallback = new ApprovalMenuCallback(context);

        approvalMenuCallback.listener = callback;
        approvalMenuCallback.sendRequest();
    }

    /**
     * 申请菜单请求回调
     */
    public class ApplyMenuCallback extends BaseCallback {

        public DataCallback<List<ApplyMenuBean>> listener;

        public ApplyMenuCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            // The session token from getToken is the only parameter. It is put into the params map
            // inherited from BaseCallback, and that map is returned.
            params.put("token", getToken());
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            Gson gson = new Gson();
            // The TypeToken subclass carries the full generic type List<ApplyMenuBean>. Gson needs
            // it because a plain class literal would lose the element type to erasure.
            Type applyType = new ApplyMenuTypeToken(this).getType();
            // getInfoArray picks out the part of the raw response that is parsed as the list.
            List<ApplyMenuBean> bean = gson.fromJson(getInfoArray(result), applyType);

            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String result) {
            // No error body is parsed, so the listener receives null.
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/applyMenu";
        }
    }

    /**
     * 审批菜单请求回调
     */
    public class ApprovalMenuCallback extends BaseCallback {

        public DataCallback<List<ApplyMenuBean>> listener;

        public ApprovalMenuCallback(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            return params;
        }

        @Override
        protected void onSuccess(String result) {
            Gson gson = new Gson();
            // The parsing is the same as for the apply menu, so both endpoints must return items
            // with the ApplyMenuBean shape.
            Type approvalType = new ApprovalMenuTypeToken(this).getType();
            List<ApplyMenuBean> bean = gson.fromJson(getInfoArray(result), approvalType);

            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String result) {
            if (listener != null) listener.onFailure(null);
        }

        @Override
        protected String getUrl() {
            // This endpoint is the only difference from ApplyMenuCallback.
            return "https://api.example/application.php/Home/Apply/getApprovalProcessMenu";
        }
    }
}
