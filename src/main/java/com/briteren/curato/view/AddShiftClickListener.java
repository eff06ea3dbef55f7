/*
 * Adds a new shift row to the layout's list when clicked, hides the add control once three or more
 * rows exist, and then notifies the layout's add listener with the new row.
 */
package com.briteren.curato.view;

import android.view.View;

class AddShiftClickListener implements View.OnClickListener {

    final AddShiftLinearLayout layout;

    AddShiftClickListener(AddShiftLinearLayout layout){
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        AddShiftItemView itemView = layout.createShiftView(false);
        layout.listLayout.addView(itemView);
        if(layout.listLayout.getChildCount() >= 3){
            layout.addShiftLayout.setVisibility(View.GONE);
        }
        if (layout.addClickListener != null) {
            layout.addClickListener.onAddClick(itemView);
        }
    }
}
