// Stand-in for SettingView (tallalix)'s SwitchButton helper: a main-thread Handler that runs the
// animation frame (a Runnable in Message.obj) SwitchButton.postAnimation sends it.
package com.tallalix.settingview.lib.item;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

class AnimationHandler extends Handler {
    private final WeakReference<SwitchButton> button;

    AnimationHandler(SwitchButton button) {
        super(Looper.getMainLooper());
        this.button = new WeakReference<>(button);
    }

    @Override
    public void handleMessage(Message msg) {
        if (button.get() != null && msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }
}
