/*
 * Opens the image library's grid for the avatar from a dialog button, after ImagePickerConfig has
 * set up the picker.
 */
package com.briteren.curato.fragment.pad;

import android.content.DialogInterface;
import android.content.Intent;

import com.briteren.curato.utils.ImagePickerConfig;
import com.lzy.imagepicker.ui.ImageGridActivity;

/**
 * Confirm button of the "camera not allowed" dialog shown for the avatar: the picture can still
 * come from the gallery, under the same request code 100 that onActivityResult uploads.
 */
class MyDataEditImagePickListener implements DialogInterface.OnClickListener {

    final MyDataEditFragment fragment;

    MyDataEditImagePickListener(MyDataEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The setup runs before the grid starts, so the grid opens with it.
        ImagePickerConfig.createPicker(true);
        // Started from the fragment, so the result comes back to the fragment's onActivityResult
        // and not to the activity's.
        fragment.startActivityForResult(new Intent(fragment.activity, ImageGridActivity.class), 100);
    }
}
