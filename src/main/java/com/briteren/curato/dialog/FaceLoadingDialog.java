/*
 * Full-screen, non-cancelable loading dialog that shows an ImageView from its layout. showDialog
 * opens the dialog and then sizes its window to the screen width and height from AppUtils.
 */
package com.briteren.curato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;

public class FaceLoadingDialog extends Dialog{

    private ImageView ivLoading;

    public FaceLoadingDialog(Context context) {
        super(context, R.style.UpgradeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_face_loading);
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
    }

    public void showDialog(){
        // show() runs first, so the window is created and onCreate has set the content before the
        // size is applied.
        show();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUtils.getScreenWidth();
        params.height = AppUtils.getScreenHeight();
        getWindow().setAttributes(params);
    }
}
