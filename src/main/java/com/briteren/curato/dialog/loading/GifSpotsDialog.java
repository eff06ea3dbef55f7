/*
 * Loading dialog with the UpgradeDialog theme that shows the view_normal_loading layout and
 * ignores touches outside it; showDialog opens it and stretches its window to the full screen.
 */
package com.briteren.curato.dialog.loading;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;

public class GifSpotsDialog extends AlertDialog{


    public GifSpotsDialog(Context context) {
        super(context, R.style.UpgradeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_normal_loading);
        // Outside touches never close it, so only code that calls dismiss or cancel, or the back
        // key, ends it.
        setCanceledOnTouchOutside(false);

    }

    public void showDialog() {
        // show() runs first so onCreate has set the content, and the window is then resized to the
        // screen width and height AppUtils reports.
        show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = AppUtils.getScreenWidth();
        params.height = AppUtils.getScreenHeight();
        getWindow().setAttributes(params);
    }
}
