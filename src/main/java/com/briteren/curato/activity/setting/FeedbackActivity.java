/*
 * Hosts the feedback fragment and hides the soft keyboard whenever a touch starts outside the
 * focused view, as judged by KeyboardUtils2.isTouchOutside.
 */
package com.briteren.curato.activity.setting;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.pad.setting.FeedBeckFragment;
import com.briteren.curato.utils.KeyboardUtils2;

public class FeedbackActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        addFragment(new FeedBeckFragment());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN goes through super, which also calls onUserInteraction. The default
        // branch dispatches to the window and falls back to onTouchEvent, the same path Activity
        // itself takes for the other actions.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 点击输入框以外区域时隐藏软键盘
                View v = getCurrentFocus();
                if (KeyboardUtils2.isTouchOutside(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getSystemService may return null, and in that case the keyboard is left
                    // alone.
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            default:
                return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }
}
