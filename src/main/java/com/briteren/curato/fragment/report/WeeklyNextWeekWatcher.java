/*
 * Keeps NewWeeklyFragment's next-week counter of remaining characters in step with its editor.
 */
package com.briteren.curato.fragment.report;

import android.text.Editable;
import android.text.TextWatcher;

class WeeklyNextWeekWatcher implements TextWatcher {
    final NewWeeklyFragment fragment;

    WeeklyNextWeekWatcher(NewWeeklyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Uses the editor's full current length, not the callback arguments. With a maximum of 300
        // and 50 characters typed, 250 is shown.
        int temp = fragment.nextWeekEdit.getText().length();//当前字数
        int tempInt = fragment.nextWeekMaxLength - temp;//还能输入的字数
        // Anything at or beyond nextWeekMaxLength shows 0 instead of a negative count.
        int tempMaxInt = temp >= fragment.nextWeekMaxLength ? 0 : tempInt;//还能输入的字数
        fragment.nextWeekLength.setText(String.valueOf(tempMaxInt));
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }
}
