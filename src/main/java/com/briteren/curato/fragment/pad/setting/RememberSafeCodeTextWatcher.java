/*
 * Another InputFilterWatcher for UpdateSafeCodeFragment. Its afterTextChanged, beforeTextChanged
 * and onTextChanged all just call super, so the EditText given to the constructor gets exactly the
 * base watcher's input handling and nothing extra.
 */
package com.briteren.curato.fragment.pad.setting;

import android.text.Editable;
import android.widget.EditText;

import com.briteren.curato.manager.InputFilterWatcher;

class RememberSafeCodeTextWatcher extends InputFilterWatcher {
    final UpdateSafeCodeFragment fragment;

    RememberSafeCodeTextWatcher(UpdateSafeCodeFragment fragment, EditText mEditText) {
        super(mEditText);
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        super.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
    }
}
