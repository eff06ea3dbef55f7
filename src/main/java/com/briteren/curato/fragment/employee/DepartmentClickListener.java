/*
 * On every department tap, enables the fragment's titleRight button and gives it the selector text
 * colour. This listener never disables the button again, so after the first tap it stays enabled.
 */
package com.briteren.curato.fragment.employee;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.view.browseView.BrowseView;

/**
 * A department picked in the browser enables the select button; the pick itself stays in the
 * beans' checked flags, which the button reads.
 */
class DepartmentClickListener implements BrowseView.OnSingleClickListener {
    final SelectDepFragment fragment;

    DepartmentClickListener(SelectDepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(DeparmentBrosweBean department) {
        fragment.titleRight.setEnabled(true);
        fragment.titleRight.setTextColor(fragment.activity.getResources().getColor(R.color.selector_title_text));
    }
}
