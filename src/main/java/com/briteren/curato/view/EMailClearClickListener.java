/*
 * On click, tells the EMailInputView's inputStateListener, if one is set, that the chips changed;
 * no chip is removed here.
 */
package com.briteren.curato.view;

import android.view.View;

class EMailClearClickListener implements View.OnClickListener {

    final EMailInputView inputView;

    EMailClearClickListener(EMailInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        if (inputView.inputStateListener != null) {
            this.inputView.inputStateListener.onChipsChanged();
        }
    }
}
