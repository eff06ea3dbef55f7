/*
 * On click, notifies onMoreClick if a listener is set, then hides the input view's layout and
 * shows its chipsInput and imageView; the visibility switch happens even with no listener.
 */
package com.briteren.curato.view;

import android.view.View;

class EMailToggleClickListener implements View.OnClickListener {

    final EMailInputView inputView;

    EMailToggleClickListener(EMailInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        if (inputView.onViewClickListener != null) {
            this.inputView.onViewClickListener.onMoreClick();
        }
        this.inputView.layout.setVisibility(View.GONE);
        this.inputView.chipsInput.setVisibility(View.VISIBLE);
        this.inputView.imageView.setVisibility(View.VISIBLE);
    }
}
