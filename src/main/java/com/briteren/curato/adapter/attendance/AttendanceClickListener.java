/*
 * Avatar click listener for AttendanceListAdapter rows; its onClick is empty, so a tap does
 * nothing.
 */
package com.briteren.curato.adapter.attendance;

import android.view.View;

class AttendanceClickListener implements View.OnClickListener {

    final AttendanceListAdapter adapter;

    AttendanceClickListener(AttendanceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }

}
