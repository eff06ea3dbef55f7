/*
 * Runnable posted by showKeyboardDelayed that shows the keyboard for the stored view when it runs.
 */
package com.briteren.curato.utils;

import android.view.View;

final class ShowKeyboardTask implements Runnable {

    final View view;

    ShowKeyboardTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        KeyboardUtils.showKeyboard(view);
    }
}
