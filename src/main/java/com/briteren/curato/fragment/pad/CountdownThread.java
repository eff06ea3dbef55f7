/*
 * Runs the resend timer off the UI thread, sharing its counter and flag with ChangePhoneFragment.
 */
package com.briteren.curato.fragment.pad;

class CountdownThread extends Thread {

    final ChangePhoneFragment fragment;

    CountdownThread(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.countingDown) {
            // The counter drops before each post, so starting at 60 the ticks show 59s down to 0s,
            // one per second; a null activity ends the loop early and also skips the finish
            // update.
            while (fragment.countdownSeconds > 0) {
                fragment.countdownSeconds--;
                if (fragment.activity != null) {
                    fragment.activity.runOnUiThread(new CountdownTickRunnable(this));
                } else {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            fragment.countingDown = false;
        }

        // The shared state is reset before the button is restored, ready for the next code
        // request.
        fragment.countdownSeconds = 60;
        fragment.countingDown = true;
        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(new CountdownFinishRunnable(this));
        }
    }
}
