/*
 * Keeps the announcement editor's remaining-character counter current. On each text change it
 * reads the content field's full length and shows how many characters are left.
 */
package com.briteren.curato.fragment.announcement;

import android.text.Editable;
import android.text.TextWatcher;

class CommentCountWatcher implements TextWatcher {

    final CreateAndEditAnnouncementFragment fragment;

    CommentCountWatcher(CreateAndEditAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = fragment.contentEdit.getText().length();
        int remnant = fragment.maxContentLength - length;
        // The count is clamped at zero. For example, with a maximum of 500 and 520 characters
        // typed, the view shows 0, not -20.
        if (length >= fragment.maxContentLength) {
            remnant = 0;
        }
        fragment.contentLengthView.setText(String.valueOf(remnant));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
