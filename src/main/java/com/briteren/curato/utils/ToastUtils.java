/*
 * Shows toasts centred on screen: plain text from a string or a resource id, a text picked by
 * language through AppUtils.isNotChineseLanguage, and custom views inflated from the
 * view_custom_toast and view_toast_img_n_text layouts. The custom toasts are created on the
 * application context and take the view as their content.
 */
package com.briteren.curato.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.briteren.curato.R;

public class ToastUtils {
    /**
     * Shows enKey when AppUtils.isNotChineseLanguage reports true and cnKey otherwise; the chosen
     * string is displayed as is, not looked up as a resource.
     */
    public static void showLocalizedToast(Context ctx, String cnKey, String enKey) {
        boolean isENLang = AppUtils.isNotChineseLanguage(ctx);
        String key = isENLang ? enKey : cnKey;

        Toast toast = Toast.makeText(ctx, key, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        toast.setDuration(1000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(Context ctx, String msg) {
        Toast toast = Toast.makeText(ctx, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context ctx, int resId) {
        Toast toast = Toast.makeText(ctx, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLongToast(Context ctx, int resId) {
        Toast toast = Toast.makeText(ctx, resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenteredToast(final Context context,final String s){
        Toast toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCustomToast(Context context,int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the root's XML layout params are not applied; the layout
        // must contain a TextView with id tvMessage.
        View toastRoot = inflater.inflate(R.layout.view_custom_toast, null);
        TextView message = (TextView) toastRoot.findViewById(R.id.tvMessage);
        message.setText(context.getString(resId));
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(1000);
        toast.setView(toastRoot);
        toast.show();
    }

    /**
     * img is set as the ImageView's background and text is a string resource id; showTime goes
     * straight to setDuration.
     */
    public static void showImageToast(Context ctx, int img, int text,int showTime) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View toastRoot = inflater.inflate(R.layout.view_toast_img_n_text, null);

        RelativeLayout rl = (RelativeLayout) toastRoot.findViewById(R.id.toast_bg);
        int width = com.pchmn.materialchips.util.d.a(260);
        int height = com.pchmn.materialchips.util.d.a(144);
        // Replaces toast_bg's layout params with the width and height returned for 260 and 144,
        // overriding any size from the XML.
        rl.setLayoutParams(new RelativeLayout.LayoutParams(width,height));
        TextView message = (TextView) toastRoot.findViewById(R.id.tv_toast);
        ImageView iv = (ImageView) toastRoot.findViewById(R.id.iv_toast);
        message.setText(ctx.getString(text));
        iv.setBackgroundResource(img);
        Toast toast = new Toast(ctx.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(showTime);
        toast.setView(toastRoot);
        toast.show();
    }

}
