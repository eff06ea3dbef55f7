/*
 * Posted to the UI thread on each countdown tick. It shows the fragment's secondsLeft with an "s"
 * suffix, for example 59s, and keeps the button unclickable while the count runs, unless the
 * activity is finishing.
 */
package com.briteren.curato.fragment.pad.setting;

class CountdownTickRunnable implements Runnable {
    final SmsCountdownThread thread;

    CountdownTickRunnable(SmsCountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (!this.thread.fragment.activity.isFinishing()) {
            this.thread.fragment.getCodeButton.setText(this.thread.fragment.secondsLeft + "s");
            this.thread.fragment.getCodeButton.setClickable(false);
        }
    }
}
