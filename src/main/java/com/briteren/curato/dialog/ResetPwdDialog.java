/*
 * Shows a full-screen prompt that offers a password reset, and outside touches do not close it.
 * The reset text opens UpdatePwdActivity and then closes the dialog, while the close icon only
 * dismisses it. showDialog sizes the window to the screen after showing.
 */
package com.briteren.curato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.setting.UpdatePwdActivity;
import com.briteren.curato.utils.AppUtils;

public class ResetPwdDialog extends Dialog{

    private TextView tvReset;
    private ImageView ivClose;

    public ResetPwdDialog(Context context) {
        super(context, R.style.UpgradeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_reset_pwd_dialog);
        setCanceledOnTouchOutside(false);
        tvReset = findViewById(R.id.tvReset);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> dismiss());
        // No FLAG_ACTIVITY_NEW_TASK is set, so this depends on the dialog being built with an
        // Activity context. The dialog is dismissed after the launch so it is not still showing
        // when the user returns from the password screen.
        tvReset.setOnClickListener(view -> {
            getContext().startActivity(new Intent(getContext(), UpdatePwdActivity.class));
            dismiss();
        });
    }

    public void showDialog() {
        show();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.width = AppUtils.getScreenWidth();
        p.height = AppUtils.getScreenHeight();
        getWindow().setAttributes(p);
    }
}
