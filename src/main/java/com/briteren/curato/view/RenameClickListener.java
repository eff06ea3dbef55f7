/*
 * Launches ScheduleRenameActivity from an AddShiftItemView, passing what that screen needs to send
 * the new name back for the right shift.
 */
package com.briteren.curato.view;

import android.content.Intent;
import android.view.View;

import com.briteren.curato.activity.scheduling.ScheduleRenameActivity;

/**
 * Rename icon of a shift item: opens the rename screen with the shift's current title and index.
 * The new name comes back as a "rename_<name>_<index>" EventBus message.
 */
class RenameClickListener implements View.OnClickListener {
    final AddShiftItemView itemView;

    RenameClickListener(AddShiftItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), ScheduleRenameActivity.class);
        intent.putExtra("schedule_shift_name", itemView.getShiftText());
        // The index lets the reply be matched to this shift; shiftIndex is read at tap time, so a
        // renumbered item sends its current index.
        intent.putExtra("schedule_shift_index", itemView.shiftIndex);
        v.getContext().startActivity(intent);
    }
}
