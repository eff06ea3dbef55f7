/*
 * Main-thread steps of the terms flow in HomeFragment: 10 opens the first needed dialog, 20 closes
 * the service dialog and may open the privacy one, 30 closes the privacy dialog; any other message
 * is ignored.
 */
package com.briteren.curato.fragment;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    
    final HomeFragment fragment;
    
    HomeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        // 协议地址已获取
        case 10:
            // Service terms come first; the privacy dialog opens here only when the terms need no
            // confirmation.
            if (fragment.showAgreement) {
                fragment.showServiceDialog();
            } else if (fragment.showPrivacyPolicy) {
                fragment.showPrivacyDialog();
            }
            break;
        // 服务条款已确认
        case 20:
            fragment.serviceDialog.dismissDialog();
            // Chains to the privacy dialog once the terms are confirmed.
            if (fragment.showPrivacyPolicy) {
                fragment.showPrivacyDialog();
            }
            break;
        // 隐私政策已确认
        case 30:
            fragment.privacyDialog.dismissDialog();
            break;
        }
    }
}
