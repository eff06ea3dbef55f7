/*
 * Keeps NewDailyFragment's counter of remaining characters in step with its content editor as the
 * user types.
 */
package com.briteren.curato.fragment.report;

import android.text.Editable;
import android.text.TextWatcher;

class DailyContentWatcher implements TextWatcher {
    final NewDailyFragment fragment;

    DailyContentWatcher(NewDailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // Reads the editor's current length rather than the callback arguments. With a maximum of
        // 500 and 120 characters typed, 380 is shown. With 510 typed, the difference would be
        // negative, so 0 is shown.
        int temp = fragment.contentEdit.getText().length();//当前字数
        int tempInt = fragment.maxLength - temp;//还能输入的字数
        int tempMaxInt = temp >= fragment.maxLength ? 0 : tempInt;//还能输入的字数
        fragment.textLength.setText(String.valueOf(tempMaxInt));
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }
}
