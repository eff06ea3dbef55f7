/*
 * Records the tapped position on the activity, returns the fragment stack to the home entry, then
 * switches the home fragment's page.
 */
package com.briteren.curato.activity;

import android.view.View;
import android.widget.AdapterView;

import com.briteren.curato.utils.FragmentStack;

/**
 * A tap on a row of the tablet menu closes the screens stacked over the home fragment (they sit
 * above its "BackStack_name" entry) and opens that row's page; rows are in the home fragment's
 * page order.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final PadMainActivity activity;

    ItemClickListener(PadMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.menuPosition = position;
        // Flag 0 keeps the named entry itself, so only the fragments above it are popped and the
        // home fragment stays.
        activity.getSupportFragmentManager().popBackStack("BackStack_name", 0);
        FragmentStack.sync(activity.getSupportFragmentManager());
        activity.homeFragment.selectPage(position);
    }
}
