/*
 * Handles the delete request of an AddShiftItemView by finding the hosting Activity and asking
 * AddShiftLinearLayout to show a confirmation dialog for that item.
 */
package com.briteren.curato.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.briteren.curato.popup.TipsDialog;

/**
 * Delete icon of a shift item: asks for confirmation before the item is removed.
 */
class ItemDelCallback implements AddShiftItemView.OnItemDelListener {
    final AddShiftLinearLayout layout;

    ItemDelCallback(AddShiftLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onItemDel(AddShiftItemView addShiftItemView, int shiftIndex) {
        Context context = layout.getContext();
        // Unwraps wrapper contexts such as a ContextThemeWrapper until an Activity is reached,
        // because TipsDialog takes an Activity; a chain with no Activity makes the cast below
        // throw ClassCastException.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        layout.showDeleteConfirm(addShiftItemView, new TipsDialog((Activity) context));
    }
}
