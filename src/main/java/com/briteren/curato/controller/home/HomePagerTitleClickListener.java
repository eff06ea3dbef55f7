/*
 * Title click handler that calls getHomeFragment on the main activity and then the static
 * HomeFragment.notifyListener. The context must be a MainActivity.
 */
package com.briteren.curato.controller.home;

import android.view.View;

import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.fragment.HomeFragment;

class HomePagerTitleClickListener implements View.OnClickListener {
    final HomePagerController controller;

    HomePagerTitleClickListener(HomePagerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) controller.context).getHomeFragment();
        HomeFragment.notifyListener();
    }
}
