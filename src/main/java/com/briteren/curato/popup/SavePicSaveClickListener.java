/*
 * Starts a SavePicTask for the popup's bitmap and dismisses the popup right away. The task reports
 * the outcome by toast after the popup is already gone.
 */
package com.briteren.curato.popup;

import android.view.View;

/**
 * 点击控制.
 */
class SavePicSaveClickListener implements View.OnClickListener {

    final SavePicPopup popup;


    /**
     * @param savePicPopup save
     */
    SavePicSaveClickListener(SavePicPopup savePicPopup) {
        this.popup = savePicPopup;
    }

    /**
     * @param v view
     */
    @Override
    public void onClick(View v) {
        SavePicPopup.SavePicTask savePicTask = popup.new SavePicTask();
        savePicTask.execute("");
        popup.dismiss();
    }
}
