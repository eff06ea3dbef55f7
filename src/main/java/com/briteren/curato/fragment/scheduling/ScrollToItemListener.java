/*
 * Scrolls the rule detail page down when a shift item is added, to just below the shift list.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.AddShiftItemView;
import com.briteren.curato.view.AddShiftLinearLayout;

class ScrollToItemListener implements AddShiftLinearLayout.OnAddClickListener {

    final AttSetDetailRuleFragment fragment;

    ScrollToItemListener(AttSetDetailRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClick(AddShiftItemView view) {
       // Target y is the list's measured height plus the x160 dimension; e.g. 900 plus 120.5 gives
       // 1020 after the cast truncates.
       fragment.scrollRoot.smoothScrollTo(0, (int)(fragment.shiftList.getMeasuredHeight() + AppUtils2.getDimension(R.dimen.x160)));
    }
}
