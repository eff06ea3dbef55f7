/*
 * Static helpers that show, toggle and hide the soft keyboard through InputMethodManager,
 * including a delayed show and a hit test for taps outside an input field.
 */
package com.briteren.curato.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request, and the system may decline it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard: it shows it if hidden and hides it if shown. Unlike
        // showKeyboard, it does not check the manager for null.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboardDelayed(View view, long delayMillis) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new ShowKeyboardTask(view), delayMillis);
    }

    public static boolean isTouchOutside(View view, MotionEvent event) {
        // Null or non-EditText views always give false.
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            //这里的Height 和width和你自己的输入框的高度和宽度有关，一般也是EditView的长和高，单位是px
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict, so edges count as outside. For example, a field at (100,200)
            // that is 300 by 50 counts as inside only for x strictly between 100 and 400 and y
            // strictly between 200 and 250.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
            //点击区域不在EditView的区域之内返回true

        }
        return false;
    }

    public static void focusAndShowKeyboard(Context context, EditText edittext) {
        Log.i("dev","opeennnn");
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before the toggle so the keyboard attaches to this field.
        edittext.requestFocus();
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(Activity activity, EditText editView) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding is skipped unless the input method is active.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(editView.getApplicationWindowToken(), 0);
        }
    }
}
