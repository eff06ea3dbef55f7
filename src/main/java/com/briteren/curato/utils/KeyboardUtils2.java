/*
 * Soft-keyboard helpers: a hit test telling whether a touch fell outside an EditText, and a forced
 * show of the keyboard for one.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2 {


    /**
     * Null or non-EditText views return false; otherwise the event's x and y are compared with the
     * view's rectangle in window coordinates, and the tests are strict, so a touch exactly on an
     * edge counts as outside.
     */
    public static boolean isTouchOutside(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + view.getHeight(),
                    right = left + view.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 显示键盘
     * @param editText
     */
    public static void showKeyboard(Context context, EditText editText) {
        InputMethodManager m = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; a toggle with
        // HIDE_NOT_ALWAYS will not close it.
        m.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
