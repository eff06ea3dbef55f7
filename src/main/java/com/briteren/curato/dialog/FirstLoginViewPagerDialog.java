/*
 * Shows a full-screen first-login guide that pages through three images in a BGABanner, and it
 * closes only through the tv_know button, not by outside touches. onCreate inflates the layout,
 * wires that button and calls guideInit to fill the banner. showDialog then shows the dialog and
 * stretches its window to the screen size.
 */
package com.briteren.curato.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.bgabanner.e;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FirstLoginViewPagerDialog extends Dialog{

    public FirstLoginViewPagerDialog(Context context) {
        super(context, R.style.UpgradeDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_first_login_viewpager_dialog);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_know).setOnClickListener(view -> dismiss());
        guideInit();
    }

    /**
     * Builds one ImageView per drawable, in the order the pages will appear, and hands the whole
     * list to the banner in a single setData call.
     */
    private void guideInit() {
        BGABanner mBanner = findViewById(R.id.first_login_banner);
        List<View> viewList = new ArrayList<>();
        viewList.add(getItemImageView(getContext(), R.mipmap.n_home_sign_pic));
        viewList.add(getItemImageView(getContext(), R.mipmap.n_home_location_pic));
        viewList.add(getItemImageView(getContext(), R.mipmap.n_home_backstage_pic));
        mBanner.setData(viewList);
    }

    private ImageView getItemImageView(Context context, @DrawableRes int resId) {
        // Each page uses CENTER_INSIDE, so its image is scaled down as needed to fit whole within
        // the page and is never cropped.
        return e.a(context, resId, ImageView.ScaleType.CENTER_INSIDE);
    }

    public void showDialog() {
        show();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.width = AppUtils.getScreenWidth();
        p.height = AppUtils.getScreenHeight();
        getWindow().setAttributes(p);
    }
}
