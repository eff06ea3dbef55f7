/*
 * Click listener shared by MultiCheckAdapter's rows and department arrows. It reads the position
 * the adapter stored as the view's tag and passes it, together with the open flag, to onRowClick.
 */
package com.briteren.curato.adapter.employee;

import android.view.View;

/**
 * A tap in the multi-choice browser: on a row it flips the row's check, on a department's arrow
 * it opens that department. The view's tag holds the adapter position.
 */
class MultiCheckClickListener implements View.OnClickListener {
    private MultiCheckAdapter adapter;
    private boolean open;

    MultiCheckClickListener(MultiCheckAdapter adapter, boolean open) {
        this.adapter = adapter;
        this.open = open;
    }

    @Override
    public void onClick(View view) {
        adapter.onRowClick((int) view.getTag(), open);
    }
}
