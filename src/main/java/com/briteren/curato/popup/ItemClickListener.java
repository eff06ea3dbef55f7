/*
 * Passes a tapped row's position and its name from the popup's items to the optional callback. It
 * then dismisses the popup whether or not a callback exists, which also triggers the popup's
 * dismiss listener.
 */
package com.briteren.curato.popup;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DepartmentPopup popup;
    final DepartmentPopup.Callback callback;

    ItemClickListener(DepartmentPopup popup, DepartmentPopup.Callback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null)
            callback.onItemSelected(position, popup.items.get(position));
        popup.dismiss();
    }
}
