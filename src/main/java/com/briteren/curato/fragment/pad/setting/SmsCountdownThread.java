/*
 * Background countdown for the SMS code button of SmsComfirmFragment, driven by that fragment's
 * shared running flag and secondsLeft counter. Each second it decrements the counter and posts
 * CountdownTickRunnable. At the end it sets secondsLeft back to 60 and running to true, then posts
 * CountdownResetRunnable.
 */
package com.briteren.curato.fragment.pad.setting;

class SmsCountdownThread extends Thread {
    final SmsComfirmFragment fragment;

    SmsCountdownThread(SmsComfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.running) {
            while (this.fragment.secondsLeft > 0) {
                SmsComfirmFragment forgetSafeCodeFragment = this.fragment;
                // The decrement comes before the post, so counting from 60 shows about 59s first
                // and 0s last.
                forgetSafeCodeFragment.secondsLeft--;
                if (this.fragment.activity == null) {
                    break;
                }
                this.fragment.activity.runOnUiThread(new CountdownTickRunnable(this));
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            this.fragment.running = false;
        }
        this.fragment.secondsLeft = 60;
        this.fragment.running = true;
        if (this.fragment.activity != null) {
            this.fragment.activity.runOnUiThread(new CountdownResetRunnable(this));
        }
    }
}
