/*
 * Keeps the application card's tab strip in step with pager swipes and highlights the selected
 * page's label: the check tab at position 0 and the apply tab otherwise.
 */
package com.briteren.curato.ui.home.card;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;

class ApplyTabPageListener extends TabLayout.TabLayoutOnPageChangeListener {
    final ApplyCard outer;
    final TextView checkTabText;
    final TextView applyTabText;

    ApplyTabPageListener(ApplyCard outer, TabLayout tabLayout, TextView checkTabText, TextView applyTabText) {
        super(tabLayout);
        this.outer = outer;
        this.checkTabText = checkTabText;
        this.applyTabText = applyTabText;
    }

    @Override
    public void onPageSelected(int position) {
        // The superclass call moves the tab selection to the new page before the labels are
        // recolored.
        super.onPageSelected(position);
        if (position == 0) {
            checkTabText.setTextColor(AppUtils2.getColor(R.color.mainColor));
            applyTabText.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        } else {
            checkTabText.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
            applyTabText.setTextColor(AppUtils2.getColor(R.color.mainColor));
        }
    }
}
