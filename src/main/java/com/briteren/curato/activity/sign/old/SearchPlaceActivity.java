/*
 * Hosts a SearchPlaceFragment in the default layout with swipe-to-go-back turned off, both through
 * the getEnableSwipe override returning false and through setSwipeBackEnable(false) in onCreate.
 */
package com.briteren.curato.activity.sign.old;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.sign.old.SearchPlaceFragment;

/**
 * 描述：搜索地点Activity
 */
public class SearchPlaceActivity extends BaseActivity {

    @Override
    protected boolean getEnableSwipe() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setSwipeBackEnable(false);
        addFragment(new SearchPlaceFragment());
    }
}
