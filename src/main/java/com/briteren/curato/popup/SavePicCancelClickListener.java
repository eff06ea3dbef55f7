/*
 * Dismisses the given SavePicPopup on any click. SavePicPopup attaches it to the cancel entry,
 * which does nothing else.
 */
package com.briteren.curato.popup;

import android.view.View;

/**
 * 控制点击.
 */
class SavePicCancelClickListener implements View.OnClickListener {


    final SavePicPopup popup;


    /**
     * @param savePicPopup popup
     */
    SavePicCancelClickListener(SavePicPopup savePicPopup) {
        this.popup = savePicPopup;
    }

    /**
     * 点击取消popup.
     * @param v view
     */
    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
