/*
 * Handles the confirm button of PasswordPopup. It reads the password field, and if the field is
 * empty it shows a login_password_not_empty toast and stops; otherwise it passes the view and the
 * raw text to the popup's listener. It never dismisses the popup itself.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;

/**
 * 密码popup.
 */
class PasswordEnsureClickListener implements View.OnClickListener {


    final PasswordPopup popup;
    final EditText etPwd;
    final Activity act;


    /**
     * @param passwordPopup popup
     * @param editText      edittext
     * @param activity      act
     */
    PasswordEnsureClickListener(PasswordPopup passwordPopup, EditText editText, Activity activity) {
        this.popup = passwordPopup;
        this.etPwd = editText;
        this.act = activity;
    }

    /**
     * @param v v
     */
    @Override
    public void onClick(View v) {
        String pwd = etPwd.getText().toString();
        // Whitespace-only text such as " " does not count as empty here and is passed on
        // unchanged.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(act, AppUtils2.getString(R.string.login_password_not_empty));
            return;
        }
        if (popup.listener != null) {
            popup.listener.onConfirm(v, pwd);
        }
    }
}
