/*
 * Ticks once a second on the fragment's handler and redraws the QR code whenever the countdown
 * runs out.
 */
package com.briteren.curato.fragment.date;

class CodeRefreshTask implements Runnable {
        final ScanningCodeFragment fragment;

        CodeRefreshTask(ScanningCodeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Starting at 5, the runs go 4, 3, 2, 1; then the count resets to 5, the code is
            // redrawn and the task reposts at once, so a redraw comes about every 4 seconds. It
            // reposts fragment.countdownTask, which must be this task.
            if (fragment.countdown > 1) {
                fragment.countdown--;
                fragment.handler.postDelayed(fragment.countdownTask, 1000);
            } else {
                fragment.countdown = ScanningCodeFragment.COUNTDOWN_SECONDS;
                fragment.refreshCode();
                fragment.handler.post(fragment.countdownTask);
            }
        }
    }
