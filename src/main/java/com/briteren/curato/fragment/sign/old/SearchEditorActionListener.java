/*
 * Starts a keyword search from the popup's search box when the keyboard's search action or the
 * enter key (IME_NULL) fires.
 */
package com.briteren.curato.fragment.sign.old;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.briteren.curato.utils.AppUtils2;

/*
 * Description: 搜索框键盘操作监听
 *
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchPlaceFragment searchFragment;

    SearchEditorActionListener(SearchPlaceFragment searchPlaceFragment) {
        this.searchFragment = searchPlaceFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Both of these actions are consumed by returning true, even when the box is empty and
        // nothing happens. Other actions return false, so default handling runs.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL)) {
            if (!TextUtils.isEmpty(searchFragment.searchEditText.getText().toString())) {
                AppUtils2.hideKeyboard(searchFragment.searchEditText);
                // Resetting the page to 0 makes showPopupResults clear the earlier keyword results
                // instead of appending to them.
                searchFragment.popupPage = 0;
                searchFragment.searchKeyword(searchFragment.searchEditText.getText().toString());
            }
            return true;
        }
        return false;
    }
}
