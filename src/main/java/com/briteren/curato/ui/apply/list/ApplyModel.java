/*
 * Loads the list of application types for the home screen. loadApplyList hands the listener to one
 * cached ApplyListCallback and sends it. The callback posts only the token, then parses
 * getInfoArray(result) into ApplyApplyBean objects.
 */
package com.briteren.curato.ui.apply.list;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.apply.ApplyApplyBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 主页申请列表Model
 */
public class ApplyModel {

    /**
     * Built on first use and reused for every later load.
     */
    private ApplyListCallback applyListCallback;

    /**
     * 获取申请列表
     *
     * @param context 上下文
     * @param callback 回调
     */
    public void loadApplyList(Context context, DataCallback<List<ApplyApplyBean>> callback) {
        // The context is captured only by the first call; every later load reuses this callback
        // and that context.
        if (applyListCallback == null) applyListCallback = new ApplyListCallback(context);

        // Replacing the listener means the latest caller receives the next answer.
        applyListCallback.listener = callback;
        applyListCallback.sendRequest();
    }

    /**
     * 申请列表请求回调
     */
    public class ApplyListCallback extends BaseCallback {

        public DataCallback<List<ApplyApplyBean>> listener;

        public ApplyListCallback(Context context) {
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
            // The TypeToken subclass keeps the element type, so Gson builds ApplyApplyBean objects
            // rather than untyped maps.
            Type applyType = new ApplyTypeToken(this).getType();
            List<ApplyApplyBean> bean = gson.fromJson(getInfoArray(result), applyType);

            if (listener != null) listener.onSuccess(bean);
        }

        @Override
        protected void onFailure(String result) {
            // The body of a refusal is parsed as an ErrorBean and passed on; the listener is
            // skipped when it is null.
            ErrorBean error = new Gson().fromJson(result, ErrorBean.class);
            if (listener != null) listener.onFailure(error);
        }

        @Override
        protected String getUrl() {
            return "https://api.example/application.php/Home/Apply/getApplyList";
        }
    }
}
