/*
 * Runs on the UI thread when a countdown ends and restores the retry text and clickability of
 * getCodeView.
 */
package com.briteren.curato.fragment.setting;

import com.briteren.curato.R;

class CountdownFinishTask implements Runnable {
    final CountdownThread thread;

    CountdownFinishTask(CountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // Skips the view updates once the activity is finishing.
        if (!thread.fragment.activity.isFinishing()) {
            String text = thread.fragment.getResources()
                    .getString(R.string.setting_safe_code_sms_text3);
            thread.fragment.getCodeView.setText(text);
            thread.fragment.getCodeView.setClickable(true);
        }
    }
}
