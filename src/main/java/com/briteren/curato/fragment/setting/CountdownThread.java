/*
 * Background countdown for the code button. It lowers the fragment's secondsLeft once per second
 * and posts a CountdownTickTask for each step. When done it resets the shared state and posts a
 * CountdownFinishTask.
 */
package com.briteren.curato.fragment.setting;

class CountdownThread extends Thread {
    final CancellationConfirmFragment fragment;

    CountdownThread(CancellationConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // When counting is false, the loop is skipped and only the reset and finish steps run.
        if (fragment.counting) {
            while (fragment.secondsLeft > 0) {
                // The value drops before the tick is posted, so from 60 the first tick sees 59 and
                // the last sees 0.
                --fragment.secondsLeft;
                // Stops early once the fragment no longer has an activity.
                if (fragment.activity == null)
                    break;

                fragment.activity.runOnUiThread(new CountdownTickTask(this));
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ex) {
                    throw new RuntimeException(ex);
                }
            }

            fragment.counting = false;
        }

        // Resets so that the next startCountdown begins at 60 again.
        fragment.secondsLeft = 60;
        fragment.counting = true;

        if (fragment.activity != null) {
            fragment.activity.runOnUiThread(new CountdownFinishTask(this));
        }
    }
}
