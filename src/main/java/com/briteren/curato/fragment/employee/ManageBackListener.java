/*
 * Back button handler for ManageFrameworkFragment; any click on the bound view closes the hosting
 * activity.
 */
package com.briteren.curato.fragment.employee;

import android.view.View;

class ManageBackListener implements View.OnClickListener {
    final ManageFrameworkFragment fragment;

    ManageBackListener(ManageFrameworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.closeActivity();
    }
}
