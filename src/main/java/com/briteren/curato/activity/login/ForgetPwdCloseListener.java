/*
 * Finishes the forgotten-password screen whenever the attached view is clicked.
 */
package com.briteren.curato.activity.login;

import android.view.View;

class ForgetPwdCloseListener implements View.OnClickListener {
    final ForgetPwdActivity activity;

    ForgetPwdCloseListener(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
