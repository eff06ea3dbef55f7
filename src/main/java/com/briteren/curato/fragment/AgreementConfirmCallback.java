/*
 * Server callback that records the user's acceptance of the service terms or the privacy policy,
 * then, for dialog confirmations, tells HomeFragment's handler to move the dialog flow on.
 */
package com.briteren.curato.fragment;

import android.content.Context;

import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.utils.ToastUtils;

import java.util.Map;

class AgreementConfirmCallback extends BaseCallback {
    final HomeFragment fragment;
    // 0/2: 服务条款, 1/3: 隐私政策; 0 和 1 来自弹窗确认
    final int action;
    
    AgreementConfirmCallback(HomeFragment fragment, Context context, int action) {
        super(context);
        this.fragment = fragment;
        this.action = action;
    }
    
    @Override
    protected String getUrl() {
        // Only actions 0 and 2 choose the agreement endpoint; any other value, for example 1 or 3,
        // chooses the privacy-policy endpoint.
        return action != 0
                && action != 2
                ? "https://saas.vendor.example/application.php/Home/User/confirmPrivacyPolicy" : "https://saas.vendor.example/application.php/Home/User/confirmAgreement";
    }
    
    @Override
    protected Map<String, String> getParams() {
        // Adds the token to the params map inherited from BaseCallback.
        params.put("token", getToken());
        return params;
    }
    
    @Override
    protected void onSuccess(String result) {
        // Only 0 and 1 post 20 or 30 to HomeHandler; the silent confirmations 2 and 3 post
        // nothing.
        if (action == 0) {
            fragment.handler.sendEmptyMessage(20);
        } else if (action == 1) {
            fragment.handler.sendEmptyMessage(30);
        }
    }
    
    @Override
    protected void onFailure(String result) {
        // A failure only shows a toast; no message is posted, so the open dialog is not dismissed.
        ToastUtils.showToast(fragment.activity, "系统发生异常");
    }
}
