/*
 * Passes a click to the EMailInputView's onViewClickListener as onViewClick with the clicked view,
 * and does nothing when no listener is set.
 */
package com.briteren.curato.view;

import android.view.View;

class EMailItemClickListener implements View.OnClickListener {

    final EMailInputView inputView;

    EMailItemClickListener(EMailInputView inputView){
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        if (inputView.onViewClickListener != null) {
            this.inputView.onViewClickListener.onViewClick(v);
        }
    }
}
