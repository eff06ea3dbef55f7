/*
 * Updates the get-code button for one countdown second on the UI thread: it shows the remaining
 * seconds, disables clicks and swaps to the countdown background.
 */
package com.briteren.curato.fragment.pad;

import android.graphics.drawable.Drawable;

import com.briteren.curato.R;

class CountdownTickRunnable implements Runnable {

    final CountdownThread countdownThread;

    CountdownTickRunnable(CountdownThread countdownThread) {
        this.countdownThread = countdownThread;
    }

    @Override
    public void run() {
        if (!countdownThread.fragment.activity.isFinishing()) {
            // The seconds are read from the shared field when this runs on the UI thread, not
            // captured when it was posted.
            countdownThread.fragment.getCodeButton
                    .setText(countdownThread.fragment.countdownSeconds + "s");
            countdownThread.fragment.getCodeButton.setClickable(false);

            Drawable drawable = countdownThread.fragment.activity.getResources()
                    .getDrawable(R.drawable.shape_btn_getcode);
            countdownThread.fragment.getCodeButton.setBackgroundDrawable(drawable);
        }
    }
}
