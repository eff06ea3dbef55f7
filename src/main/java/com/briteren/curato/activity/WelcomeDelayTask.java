/*
 * Delayed Runnable for WelcomeActivity; running it calls navigateNext, which picks the next
 * screen.
 */
package com.briteren.curato.activity;

class WelcomeDelayTask implements Runnable {

    final WelcomeActivity activity;

    WelcomeDelayTask(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateNext();
    }

}
