/*
 * Focuses the given input and shows the soft keyboard through KeyboardUtils, using the
 * CheckApplyInputPopup's context. As a Runnable, it runs whenever the caller chooses.
 */
package com.briteren.curato.popup;

import android.widget.EditText;

import com.briteren.curato.utils.KeyboardUtils;

class ShowKeyboardTask implements Runnable {
    final CheckApplyInputPopup listener;
    final EditText input;

    ShowKeyboardTask(CheckApplyInputPopup listener, EditText input) {
        this.listener = listener;
        this.input = input;
    }

    @Override
    public void run() {
        KeyboardUtils.focusAndShowKeyboard(listener.context, input);
    }
}
