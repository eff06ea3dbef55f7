/*
 * Bridges the menu fragment's callback to MainActivity: onMenuAction closes the drawer on the
 * start edge through the activity's package-visible drawerLayout.
 */
package com.briteren.curato.activity;

import android.view.Gravity;

import com.briteren.curato.fragment.MenuFragment;

class MainMenuCloseListener implements MenuFragment.MenuCallback {

    final MainActivity activity;

    MainMenuCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuAction() {
        activity.drawerLayout.closeDrawer(Gravity.START);
    }

}
