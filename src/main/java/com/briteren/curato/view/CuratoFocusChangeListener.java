/*
 * When the CuratoEditTextView field loses focus, shows its clickRegion again, moves the cursor to
 * the start and hides the keyboard; gaining focus changes nothing.
 */
package com.briteren.curato.view;

import android.view.View;

import com.briteren.curato.utils.AppUtils2;

class CuratoFocusChangeListener implements View.OnFocusChangeListener {

    final CuratoEditTextView editView;

    CuratoFocusChangeListener(CuratoEditTextView editView){
        this.editView = editView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            editView.clickRegion.setVisibility(View.VISIBLE);
            editView.contentView.setSelection(0);
            AppUtils2.hideKeyboard(v);
        }
    }
}
