/*
 * Loads the home page data and parses it into a HomePagerBean. HomePagerModel creates one per
 * load, together with a userTouch flag. The body's info object is mapped by Gson into the bean,
 * which is then handed to the listener.
 */
package com.briteren.curato.ui.h.a;

import android.content.Context;

import com.google.gson.Gson;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

import java.util.Map;

class HomePagerCallback extends BaseCallback {

    final DataCallback<HomePagerBean> listener;
    final HomePagerModel model;
    final boolean userTouch;

    HomePagerCallback(HomePagerModel model, Context context, boolean userTouch, DataCallback<HomePagerBean> listener) {
        super(context);
        this.model     = model;
        this.userTouch = userTouch;
        this.listener  = listener;
    }

    @Override
    protected boolean needsLoadingDialog() {
        // The base class hook takes its answer from the userTouch flag passed in through
        // HomePagerModel.loadHomePager.
        return userTouch;
    }

    @Override
    protected Map<String, String> getParams() {
        params.put("token", getToken());
        return params;
    }

    @Override
    protected void onSuccess(String response) {
        Gson gson = new Gson();
        // HomePagerBean is not generic, so Gson can map the info object straight onto the class
        // without a type token.
        HomePagerBean bean = gson.fromJson(getInfoObject(response), HomePagerBean.class);
        if(null != listener) listener.onSuccess(bean);
    }

    @Override
    protected void onFailure(String error) {
        // The listener may be null; otherwise it receives a null ErrorBean and the error text is
        // dropped.
        if(null != listener) listener.onFailure(null);
    }

    @Override
    protected String getUrl() {
        return "https://saas.vendor.example/application.php/Home/User/homePage";
    }
}
