/*
 * Shows a full-screen first-login notice whose only control is a close icon, and touches outside
 * it do not dismiss it.
 */
package com.briteren.curato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;

public class FirstLoginDialog extends Dialog{

    private ImageView ivClose;

    public FirstLoginDialog(Context context) {
        super(context, R.style.UpgradeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_first_login_dialog);
        setCanceledOnTouchOutside(false);
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(view -> dismiss());
    }

    public void showDialog() {
        show();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.width = AppUtils.getScreenWidth();
        p.height = AppUtils.getScreenHeight();
        getWindow().setAttributes(p);
    }
}
