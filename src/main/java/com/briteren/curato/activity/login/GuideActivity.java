/*
 * Shows a swipeable three-image guide: setupBanner hides the enter button, picks tablet landscape
 * or phone portrait images with the matching orientation, and hands the enter and skip views and
 * page changes to helper listeners.
 */
package com.briteren.curato.activity.login;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;

/**
 * 引导页
 */

public class GuideActivity extends Activity {

    boolean bannerShown = false;

    private void setupBanner() {
        BGABanner banner = (BGABanner) findViewById(R.id.guide_banner);
        TextView tvEnter = (TextView) findViewById(R.id.entrance_btn);
        // Hidden at the start; PageChangeListener gets this view along with the banner.
        tvEnter.setVisibility(View.GONE);

        if (AppUtils.isTablet(this)) {
            banner.setData(
                    new int[]{R.mipmap.guide0, R.mipmap.guide1, R.mipmap.guide2});
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            banner.setData(
                    new int[]{R.mipmap.guide0_prot, R.mipmap.guide1_prot, R.mipmap.guide2_prot});
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }



        // The banner is given the IDs of the enter and skip views and a delegate that holds this
        // activity.
        banner.setEnterSkipViewIdAndDelegate(R.id.entrance_btn, R.id.skip_btn, new EnterSkipDelegate(this));


        banner.setOnPageChangeListener(new PageChangeListener(this, banner, tvEnter));
    }

    /**
     * The back key is ignored and super is not called, so back never leaves the guide.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setupBanner();
    }
}
