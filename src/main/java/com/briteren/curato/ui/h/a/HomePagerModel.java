/*
 * Starts a home page request, creating a new HomePagerCallback on every call and storing it in
 * place of the previous one.
 */
package com.briteren.curato.ui.h.a;

import android.content.Context;

import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.callback.BaseCallback;
import com.briteren.curato.ui.DataCallback;

public class HomePagerModel {

    /**
     * Holds only the callback from the most recent loadHomePager call.
     */
    private BaseCallback callback;

    public void loadHomePager(Context context, boolean userTouch, DataCallback<HomePagerBean> listener) {
        callback = new HomePagerCallback(this,context,userTouch,listener);
        callback.sendRequest();
    }
}
