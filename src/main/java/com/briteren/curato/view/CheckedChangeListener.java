/*
 * Connects a switch to TimeSlotSelView, redrawing the time texts' colors on every change.
 */
package com.briteren.curato.view;

import android.widget.CompoundButton;

/**
 * Switch of a TimeSlotSelView: enables or greys the two time selectors.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TimeSlotSelView view;

    CheckedChangeListener(TimeSlotSelView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is not passed on; updateTextColors runs for both states.
        view.updateTextColors();
    }
}
