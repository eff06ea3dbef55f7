/*
 * Maps EMailInputView input events to applyInputState calls, always passing the same layout, edit
 * text, underline and root view given at construction, plus a boolean flag.
 */
package com.briteren.curato.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

class EMailInputCallback implements EMailInputView.InputStateListener {

    final EMailInputView inputView;
    final RelativeLayout layout;
    final EditText editText;
    final View underline;
    final EMailInputView rootView;

    EMailInputCallback(EMailInputView inputView, RelativeLayout layout, EditText editText, View underline, EMailInputView rootView){
        this.inputView = inputView;
        this.layout = layout;
        this.editText = editText;
        this.underline = underline;
        this.rootView = rootView;
    }

    @Override
    public void onChipsChanged() {
        // A chip change always applies the false state.
        this.inputView.applyInputState(false, this.layout, this.editText, this.underline, this.rootView);
    }

    @Override
    public void onTextChanged(CharSequence text) {
        // Non-empty text applies the true state; empty or null text leaves the current state
        // unchanged.
        if (!TextUtils.isEmpty(text)) {
            this.inputView.applyInputState(true, this.layout, this.editText, this.underline, this.rootView);
        }
    }

    @Override
    public void onInputFocus(View v, boolean hasFocus) {
        // Here the flag simply follows focus.
        this.inputView.applyInputState(hasFocus, this.layout, this.editText, this.underline, this.rootView);
    }
}
