/*
 * One tick of the resend countdown: above zero it subtracts a second, shows it, and reposts itself
 * one second later; at zero it restores the label and re-enables the button. Starting from 2, the
 * ticks show 1s and then 0s, and the next tick resets the button.
 */
package com.briteren.curato.activity.registerCompany;

import com.briteren.curato.R;

class CountdownRunnable implements Runnable {
    final CompanyRegisterActivity activity;

    CountdownRunnable(CompanyRegisterActivity companyRegisterActivity) {
        activity = companyRegisterActivity;
    }

    @Override
    public void run() {
        if (activity.countdown <= 0) {
            // Clears any pending copy of the task so no tick follows the reset.
            activity.handler.removeCallbacks(activity.countdownTask);
            activity.getCodeView.setText(activity.getString(R.string.get_check_code));
            activity.isCounting = false;
            activity.getCodeView.setEnabled(true);
        } else {
            activity.countdown = activity.countdown - 1;
            activity.getCodeView.setText(activity.countdown + "s");
            activity.handler.postDelayed(this, 1000);
        }
    }
}
