/*
 * Click handler that posts the string "sign_del_face" on the default EventBus, where any
 * subscriber to String events receives it.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

class DelFaceSignListener implements View.OnClickListener {
    final DelFaceDataFragment fragment;

    DelFaceSignListener(DelFaceDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post("sign_del_face");
    }
}
