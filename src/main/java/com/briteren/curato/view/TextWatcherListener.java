/*
 * Keeps a CuratoEditTextView's hintView in step with its text. Only afterTextChanged acts: the
 * hint comes back as soon as the last character is deleted, and is GONE, taking no space, while
 * any text is present.
 */
package com.briteren.curato.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the hint line of a CuratoEditTextView only while its input is empty.
 */
class TextWatcherListener implements TextWatcher {
    final CuratoEditTextView editView;

    TextWatcherListener(CuratoEditTextView editView) {
        this.editView = editView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editView.hintView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
    }
}
