/*
 * Full-screen, centered password prompt with a close icon and a confirm button that hands a
 * non-empty password to the caller. The constructor inflates the layout and wires three helper
 * listeners that share this popup. The root and the close icon dismiss it, and the confirm button
 * checks the field and then calls the listener that showAt stores.
 */
package com.briteren.curato.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.briteren.curato.R;

/**
 * 密码popup.
 */
public class PasswordPopup extends PopupWindow {

    /**
     * Read by PasswordEnsureClickListener at click time, so a later showAt call replaces the
     * receiver for the same popup. It is null until showAt runs.
     */
    OnPasswordConfirmListener listener;

    /**
     * @param act act
     */
    public PasswordPopup(final Activity act) {
        View view = LayoutInflater.from(act).inflate(R.layout.popup_passw, null, false);
        ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);
        final EditText etPwd = (EditText) view.findViewById(R.id.etPwd);
        Button btnEnsure = (Button) view.findViewById(R.id.btnEnsure);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(android.R.style.Animation_Dialog);

        view.findViewById(R.id.root).setOnClickListener(new PasswordBackgroundClickListener(this));

        btnEnsure.setOnClickListener(new PasswordEnsureClickListener(this, etPwd, act));

        ivClose.setOnClickListener(new PasswordCloseClickListener(this));

    }


    /**
     * @param contentView view
     * @param listener    listener
     */
    public void showAt(View contentView, OnPasswordConfirmListener listener) {
        this.listener = listener;
        // Gravity.CENTER with zero offsets centers the window; contentView only supplies the
        // window to attach to.
        showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    /**
     * 确认监听.
     */
    public interface OnPasswordConfirmListener {
        /**
         * @param v   view
         * @param pwd 密码
         */
        void onConfirm(View v, String pwd);
    }
}
