/*
 * Keeps the feedback counter in step with the input field by recomputing it on every text change;
 * the before and after callbacks are left empty.
 */
package com.briteren.curato.fragment.pad.setting;

import android.text.Editable;
import android.text.TextWatcher;

class FeedBackTextWatcher implements TextWatcher {
    final FeedBeckFragment fragment;

    FeedBackTextWatcher(FeedBeckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // 显示剩余可输入字数（上限 400）
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses feedbackInput's length rather than the callback's s or count; with 37 characters
        // typed the counter reads 363.
        this.fragment.sizeCounter.setText(String.valueOf(400 - this.fragment.feedbackInput.length()));
    }
}
