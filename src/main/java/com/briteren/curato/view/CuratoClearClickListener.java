/*
 * On click, hides the edit view's clickRegion, moves the cursor to the end of the text, focuses
 * the field and opens the keyboard; CuratoFocusChangeListener undoes this on focus loss.
 */
package com.briteren.curato.view;

import android.view.View;

import com.briteren.curato.utils.AppUtils2;

class CuratoClearClickListener implements View.OnClickListener {

    final CuratoEditTextView editView;

    CuratoClearClickListener(CuratoEditTextView editView){
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        editView.clickRegion.setVisibility(View.GONE);
        editView.contentView.setSelection(editView.contentView.getText().length());
        editView.contentView.requestFocus();
        AppUtils2.showKeyboardFor(editView.contentView);
    }
}
