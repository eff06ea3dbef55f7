/*
 * One instance per view per bind; the open flag chooses which listener method gets the tagged
 * position.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;

/**
 * A tap on a department row (picks it) or on its arrow (opens it); the view's tag holds the row.
 */
class DepartmentRowClickListener implements View.OnClickListener {
    private DepartmentAdapter adapter;
    private boolean open;

    DepartmentRowClickListener(DepartmentAdapter adapter, boolean open) {
        this.adapter = adapter;
        this.open = open;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps do nothing.
        if (adapter.listener == null) {
            return;
        }
        // The tag is the adapter position, boxed as an Integer at bind time.
        int position = (int) view.getTag();
        if (open) {
            adapter.listener.onDepartmentOpened(position);
        } else {
            adapter.listener.onDepartmentSelected(position);
        }
    }
}
