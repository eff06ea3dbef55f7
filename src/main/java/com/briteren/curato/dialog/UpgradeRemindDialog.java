/*
 * Shows an upgrade notice image full-screen, but only after a stored image URL has been
 * downloaded. The constructor reads "upgrade_notice_img" from prefs and, if it is non-empty,
 * fetches the bitmap with OkGo. On success it stores the bitmap and calls showDialog, whose show()
 * triggers onCreate to put the image in place. With an empty URL nothing is fetched, and the
 * dialog never shows itself.
 */
package com.briteren.curato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;

import okhttp3.Call;
import okhttp3.Response;

public class UpgradeRemindDialog extends Dialog{

    private ImageView ivClose;
    private ImageView ivImg;
    Bitmap bitImg;

    public UpgradeRemindDialog(Context context) {
        super(context, R.style.UpgradeDialog);
        String imgUrl = PrefsUtils.getString(getContext(), "upgrade_notice_img", "");
        if (!TextUtils.isEmpty(imgUrl))
            OkGo.get(imgUrl).execute(new BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, Call call, Response response) {
                    bitImg = bitmap;
                    showDialog();
                }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_upgrade_dialog);
        setCanceledOnTouchOutside(false);
        ivClose = findViewById(R.id.ivClose);
        ivImg = findViewById(R.id.ivImg);
        ivClose.setOnClickListener(view -> dismiss());
        // bitImg is assigned before showDialog runs, so the downloaded bitmap is already present
        // when onCreate first binds it.
        ivImg.setImageBitmap(bitImg);
    }

    final void showDialog() {
        show();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.width = AppUtils.getScreenWidth();
        p.height = AppUtils.getScreenHeight();
        getWindow().setAttributes(p);
    }
}
