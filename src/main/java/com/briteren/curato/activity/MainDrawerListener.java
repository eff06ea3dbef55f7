package com.briteren.curato.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;

    MainDrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        //该方法表示drawerLayout的移动距离，如左右滑动
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Each time the drawer finishes opening, the menu shows its QR code guide (until it has
        // been seen once), as long as the menu has been created.
        if (activity.menuFragment != null) {
            activity.menuFragment.showQrCode();
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

}
