/*
 * Confirmation callback for removing one shift row: button 0 only dismisses the dialog, and any
 * other button removes the row, shows the add control again below three rows, then dismisses.
 */
package com.briteren.curato.view;

import android.view.View;

import com.briteren.curato.popup.TipsDialog;

class ShiftRemoveListener implements TipsDialog.ButtonClickListener {

    final AddShiftLinearLayout layout;

    final TipsDialog callback;

    final AddShiftItemView itemView;

    ShiftRemoveListener(AddShiftLinearLayout layout, TipsDialog callback, AddShiftItemView itemView){
        this.layout = layout;
        this.callback = callback;
        this.itemView = itemView;
    }

    @Override
    public void onButtonClick(int btnIndex) {
        if (btnIndex == 0) {
            this.callback.dismiss();
        }else{
            this.layout.listLayout.removeView(this.itemView);
            // This lifts the three-row cap that AddShiftClickListener applies.
            if(this.layout.listLayout.getChildCount() < 3){
                layout.addShiftLayout.setVisibility(View.VISIBLE);
            }
            this.callback.dismiss();
        }
    }
}
