/*
 * Handles the guide banner's enter and skip taps by starting FirstLoginActivity.
 */
package com.briteren.curato.activity.login;

import android.content.Intent;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Enter and skip both leave the guide for the login page.
 */
class EnterSkipDelegate implements BGABanner.GuideDelegate {
    final GuideActivity activity;

    EnterSkipDelegate(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEnterOrSkip() {
        this.activity.startActivity(new Intent(this.activity, FirstLoginActivity.class));
        // finish takes the guide off the back stack, so Back from the login page does not return
        // to it.
        this.activity.finish();
    }
}
