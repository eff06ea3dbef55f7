/*
 * UI-thread step of the countdown. It shows the remaining seconds with an "s" suffix and makes the
 * button unclickable, unless the activity is finishing.
 */
package com.briteren.curato.fragment.setting;

class CountdownTickTask implements Runnable {
    final CountdownThread thread;

    CountdownTickTask(CountdownThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (!thread.fragment.activity.isFinishing()) {
            thread.fragment.getCodeView.setText(thread.fragment.secondsLeft + "s");
            thread.fragment.getCodeView.setClickable(false);
        }
    }
}
