/*
 * Keeps NewWeeklyFragment's this-week counter of remaining characters in step with its editor.
 */
package com.briteren.curato.fragment.report;

import android.text.Editable;
import android.text.TextWatcher;

class WeeklyThisWeekWatcher implements TextWatcher {
    final NewWeeklyFragment fragment;

    WeeklyThisWeekWatcher(NewWeeklyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Uses the editor's current length rather than the callback arguments. With a maximum of
        // 300 and 120 characters typed, 180 is shown.
        int temp = fragment.thisWeekEdit.getText().length();//当前字数
        int tempInt = fragment.thisWeekMaxLength - temp;//还能输入的字数
        // At or over thisWeekMaxLength the count is clamped to 0, so the label never shows a
        // negative number.
        int tempMaxInt = temp >= fragment.thisWeekMaxLength ? 0 : tempInt;//还能输入的字数
        fragment.thisWeekLength.setText(String.valueOf(tempMaxInt));
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }
}
