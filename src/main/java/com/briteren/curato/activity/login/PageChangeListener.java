/*
 * Reacts only to page selection; the scroll callbacks are left empty. Each selection checks again
 * whether the page is the last, so the enter button also hides again when paging back.
 */
package com.briteren.curato.activity.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Shows the enter button on the last guide page only, and marks the guide as seen through.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;
    final BGABanner banner;
    final TextView enterView;

    PageChangeListener(GuideActivity activity, BGABanner banner, TextView enterView) {
        this.activity = activity;
        this.banner = banner;
        this.enterView = enterView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with 4 pages, only position 3 is last.
        boolean last = position == this.banner.getItemCount() - 1;
        this.enterView.setVisibility(last ? View.VISIBLE : View.GONE);
        // bannerShown is only ever set to true here; paging back does not clear it.
        if (last) {
            this.activity.bannerShown = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
