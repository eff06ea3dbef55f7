/*
 * Button callback for a TipsDialog that dismisses that dialog whatever button index is clicked;
 * the ShiftOwnerView it holds is not touched.
 */
package com.briteren.curato.view;

import com.briteren.curato.popup.TipsDialog;

class SelectionRefreshListener implements TipsDialog.ButtonClickListener {

    final ShiftOwnerView owner;

    final TipsDialog callback;

    SelectionRefreshListener(ShiftOwnerView owner, TipsDialog callback){
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onButtonClick(int btnIndex) {
        this.callback.dismiss();
    }
}
