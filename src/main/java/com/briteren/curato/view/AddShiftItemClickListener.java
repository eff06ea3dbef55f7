/*
 * Forwards a click to the owning AddShiftItemView's delete listener, passing that view and its
 * shiftIndex; nothing happens when no delete listener is set.
 */
package com.briteren.curato.view;

import android.view.View;

class AddShiftItemClickListener implements android.view.View.OnClickListener {
  final AddShiftItemView addShiftItemView;

  AddShiftItemClickListener(AddShiftItemView addShiftItemView) {
    this.addShiftItemView = addShiftItemView;
  }

  @Override
  public void onClick(View v) {
    if (addShiftItemView.itemDelListener != null) {
      addShiftItemView.itemDelListener.onItemDel(addShiftItemView, addShiftItemView.shiftIndex);
    }
  }
}
