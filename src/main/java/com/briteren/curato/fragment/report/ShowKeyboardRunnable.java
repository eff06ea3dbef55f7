/*
 * A Runnable that, when run, focuses the given EditText and shows the soft keyboard, using the
 * fragment's activity as the context. Because it is a Runnable, it can be posted so that this
 * happens later, not at construction.
 */
package com.briteren.curato.fragment.report;

import android.content.Context;
import android.widget.EditText;

import com.briteren.curato.utils.KeyboardUtils;

class ShowKeyboardRunnable implements Runnable {
    final ReportDetailFragment fragment;
    final EditText text;

    ShowKeyboardRunnable(ReportDetailFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        KeyboardUtils.focusAndShowKeyboard((Context) fragment.activity, text);
    }
}
