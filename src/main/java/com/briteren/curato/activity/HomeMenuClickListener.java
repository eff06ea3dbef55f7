/*
 * Bridges the home fragment's callback to MainActivity: onConfirmed opens the activity's drawer
 * from the start edge through its package-visible drawerLayout.
 */
package com.briteren.curato.activity;

import android.view.Gravity;

import com.briteren.curato.fragment.HomeFragment;

class HomeMenuClickListener implements HomeFragment.HomeCallback {

    final MainActivity activity;

    HomeMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        activity.drawerLayout.openDrawer(Gravity.START);
    }

}
