/*
 * Runs on the UI thread once the SMS countdown has finished. It puts the get-code button's label
 * back to a string resource and makes the button clickable again, but skips both steps while the
 * hosting activity is finishing.
 */
package com.briteren.curato.fragment.pad.setting;

import com.briteren.curato.R;

class CountdownResetRunnable implements Runnable {
    final SmsCountdownThread thread;

    CountdownResetRunnable(SmsCountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (!this.thread.fragment.activity.isFinishing()) {
            this.thread.fragment.getCodeButton.setText(this.thread.fragment.getResources().getString(R.string.setting_safe_code_sms_text3));
            this.thread.fragment.getCodeButton.setClickable(true);
        }
    }
}
