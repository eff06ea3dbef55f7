/*
 * Maps message codes from the network callbacks to UI actions on the handler's thread. 10 (code
 * sent) starts the countdown, and 20 (send failed) shows a toast. 30 (log-off succeeded) shows a
 * toast and logs the user out, while 40 (log-off failed) only shows a toast. Any other code is
 * ignored.
 */
package com.briteren.curato.fragment.setting;

import android.os.Handler;
import android.os.Message;

import com.briteren.curato.R;
import com.briteren.curato.utils.ToastUtils;

class CancellationHandler extends Handler {
    final CancellationConfirmFragment fragment;

    CancellationHandler(CancellationConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                fragment.startCountdown();
                break;
            case 30:
                ToastUtils.showToast(fragment.activity, R.string.cancellation_success);
                // Passes an empty reason to the login restart.
                CancellationConfirmFragment.logout(fragment.activity, "");
                break;
            case 40:
                ToastUtils.showToast(fragment.activity, R.string.cancellation_fail);
                break;
            case 20:
                ToastUtils.showToast(fragment.activity, R.string.forget_password_send_failure);
        }

    }
}
