/*
 * Restores the get-code button on the UI thread once the countdown ends: the default selector
 * background, the code-request text and clickability come back.
 */
package com.briteren.curato.fragment.pad;

import android.graphics.drawable.Drawable;

import com.briteren.curato.R;

class CountdownFinishRunnable implements Runnable {

    final CountdownThread countdownThread;

    CountdownFinishRunnable(com.briteren.curato.fragment.pad.CountdownThread countdownThread) {
        this.countdownThread = countdownThread;
    }

    @Override
    public void run() {
        // Skipped while the activity is finishing, so the views of a closing screen are not
        // touched.
        if (!countdownThread.fragment.activity.isFinishing()) {
            Drawable drawable = countdownThread.fragment.getResources()
                    .getDrawable(R.drawable.selector_btn);
            countdownThread.fragment.getCodeButton.setBackgroundDrawable(drawable);
            String text = countdownThread.fragment.getResources()
                    .getString(R.string.setting_safe_code_sms_text3);
            countdownThread.fragment.getCodeButton.setText(text);
            countdownThread.fragment.getCodeButton.setClickable(true);
        }
    }
}
