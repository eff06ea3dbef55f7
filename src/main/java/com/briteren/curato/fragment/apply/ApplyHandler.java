/*
 * Sets ApplyFragment.loaded from the messages LayoutListener sends. It runs on the thread the
 * handler was created on, so the flag changes only after onGlobalLayout has returned. Other
 * message codes are ignored.
 */
package com.briteren.curato.fragment.apply;

import android.os.Handler;
import android.os.Message;

/**
 * Keeps the fragment's keyboard flag: message 1 when the keyboard opened, 0 when it closed.
 */
class ApplyHandler extends Handler {

    final ApplyFragment fragment;

    ApplyHandler(ApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.loaded = false;
                break;
            case 1:
                fragment.loaded = true;
                break;
        }
    }
}
