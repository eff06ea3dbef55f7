/*
 * Holds a SingleSelRoleView and the row position it was bound with, and on a tap hands that
 * position to the view's toggle, which does the checking and reporting.
 */
package com.briteren.curato.view;

import android.view.View;

/**
 * Toggles the tapped staff row of a SingleSelRoleView.
 */
class StaffRowClickListener implements View.OnClickListener {
    final SingleSelRoleView view;
    final int position;

    StaffRowClickListener(SingleSelRoleView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        view.toggle(position);
    }
}
