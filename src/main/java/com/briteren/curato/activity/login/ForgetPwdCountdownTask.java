/*
 * One tick of the code-request countdown. While countdown exceeds 1, it decrements, sets the
 * button state false and reposts the activity's runnable one second later. Otherwise it sets the
 * state true and stops reposting. For example, starting at 3 gives 3→2, 2→1, then the button is
 * released.
 */
package com.briteren.curato.activity.login;

class ForgetPwdCountdownTask implements Runnable {
    final ForgetPwdActivity activity;

    ForgetPwdCountdownTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.countdown > 1) {
            ForgetPwdActivity forgetPwdActivity = this.activity;
            forgetPwdActivity.countdown--;
            this.activity.setCodeButtonState(false);
            this.activity.handler.postDelayed(this.activity.countdownRunnable, 1000L);
            return;
        }
        this.activity.setCodeButtonState(true);
    }
}
