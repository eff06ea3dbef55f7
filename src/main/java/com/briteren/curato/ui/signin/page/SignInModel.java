/*
 * Loads the sign-in page data and keeps one request object for the model's lifetime. The first
 * call builds it and binds the callback, progress bar and content view; later calls resend that
 * same object, so arguments passed after the first call are ignored. The request hides the content
 * behind the progress bar in onBefore, swaps them back on success and parses the response into a
 * SignInPageBean.
 */
package com.briteren.curato.ui.signin.page;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.briteren.curato.bean.sign.SignInPageBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

public class SignInModel {

    public SignInPageRequest request;

    public void requestSignInPage(Context context, View contentView, ProgressBar progressBar,
                                  DataCallback<SignInPageBean> callback) {
        // Only the first call's callback and views are kept; for example, a second call with a new
        // progress bar still toggles the first one.
        if (request == null){
            request = new SignInPageRequest(context);
            request.callback = callback;
            request.progressBar = progressBar;
            request.contentView = contentView;
        }
        request.sendRequest();
    }

    class SignInPageRequest extends BaseCallback {

        public DataCallback<SignInPageBean> callback;
        public ProgressBar progressBar;
        public View contentView;

        public SignInPageRequest(Context context) {
            super(context);
        }

        @Override
        protected Map<String, String> getParams() {
            params.put("token", getToken());
            return params;
        }

        @Override
        protected void onBefore(com.lzy.okgo.request.BaseRequest request) {
            super.onBefore(request);
            // The progress bar replaces the content until onSuccess swaps them back; onFailure and
            // onError leave both views as they are.
            progressBar.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }

        @Override
        protected void onSuccess(String result) {
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            // Gson maps the string returned by getInfoObject onto SignInPageBean.
            String infoObject = getInfoObject(result);
            SignInPageBean bean = new Gson().fromJson(infoObject, SignInPageBean.class);
            if (callback != null)
                callback.onSuccess(bean);
        }

        @Override
        protected void onFailure(String result) {
            if (callback != null)
                callback.onFailure(null);
        }

        @Override
        protected void onError(Exception e) {
            super.onError(e);
            if (callback != null)
                callback.onFailure(null);
        }

        // The page shows its own progress bar instead of a loading dialog
        @Override
        protected boolean needsLoadingDialog() {
            return false;
        }

        @Override
        protected String getUrl() {
            return "https://app.service.example/application.php/Home/Visit/getSignInPageInfo";
        }
    }
}
