/*
 * Updates the remaining-characters counter of the apply content field after each edit, showing
 * maxContentLength minus the current length.
 */
package com.briteren.curato.fragment.checkapply;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入剩余后提示
 **/
class RemainCountWatcher implements TextWatcher {
    final ApplyFragment fragment;

    RemainCountWatcher(ApplyFragment applyFragment) {
        fragment = applyFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the length from the edit field itself rather than from the callback's arguments;
        // with a max of 200 and 150 characters typed, 50 is shown.
        int wordSize = fragment.contentEdit.getText().length();
        int lastChars = fragment.maxContentLength - wordSize;
        // Clamps at zero: with a max of 200, 230 characters would give -30, but 0 is shown.
        if (wordSize >= fragment.maxContentLength) {
            lastChars = 0;
        }
        fragment.contentLengthText.setText(String.valueOf(lastChars));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
