/*
 * Keeps the countdown text of an EditTextLimitView current by recomputing maxLength minus the edit
 * field's length on each change.
 */
package com.briteren.curato.view;

import android.text.Editable;
import android.text.TextWatcher;

class EditLimitTextWatcher implements TextWatcher {

    final EditTextLimitView limitView;

    EditLimitTextWatcher(EditTextLimitView limitView) {
        this.limitView = limitView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, maxLength 200 with 37 characters entered shows "163".
        limitView.countText.setText(String.valueOf(limitView.maxLength - limitView.contentEdit.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
