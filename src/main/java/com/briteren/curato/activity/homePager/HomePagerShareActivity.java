/*
 * Hosts the home-page share screen: it loads the shared default layout, disables swipe-back and
 * shows a new HomePagerShareFragment.
 */
package com.briteren.curato.activity.homePager;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.homePager.HomePagerShareFragment;

public class HomePagerShareActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // Unlike the other screens in this document that use the same layout, this one turns
        // swipe-back off.
        setSwipeBackEnable(false);

        HomePagerShareFragment homePagerShareFragment = new HomePagerShareFragment();
        addFragment(homePagerShareFragment);
    }
}
