/*
 * TimerTask that toggles the soft keyboard through the context of the PopupSlideHelper it holds; a
 * Timer runs it on its own background thread, not the UI thread.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class KeyboardToggleTask extends TimerTask{

    final PopupSlideHelper parent;

    KeyboardToggleTask(PopupSlideHelper parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager =  (InputMethodManager)parent.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
