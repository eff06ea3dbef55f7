package com.briteren.curato.popup;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 计数器.
 */
class WordCountWatcher implements TextWatcher {

    final ReportInputPopup popup;


    /**
     * 构造函数.
     *
     * @param reportInputPopup reportpopup
     */
    WordCountWatcher(ReportInputPopup reportInputPopup) {
        popup = reportInputPopup;
    }

    /**
     * 未使用此函数.
     *
     * @param s     s
     * @param start start
     * @param count count
     * @param after after
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * @param s      s
     * @param start  start
     * @param before before
     * @param count  count
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field rather than s; both hold the same text because this watcher is attached
        // only to inputArea.
        int len = popup.inputArea.getText().length();
        int canInputLen = popup.maxLength - len;
        // Clamped so overflow never shows a negative count. For example, with maxLength 100 and
        // 120 characters typed, the counter shows 0, not -20.
        if (len >= popup.maxLength) {
            canInputLen = 0;
        }
        popup.countText.setText(canInputLen + "");
    }

    /**
     * @param s s
     */
    public void afterTextChanged(Editable s) {
    }
}
