/*
 * Shows a single-choice dialog over the sex row and sends the chosen index to the presenter as a
 * code. One object is both the row's click listener and the dialog's item listener, so the order
 * of the options array built in the first onClick decides what each index means in the second.
 */
package com.briteren.curato.fragment.pad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.utils.UserSession;

/**
 * The sex row of MyDataEditFragment: a tap offers male and female, and the choice goes to the
 * server as "1" (male) or "2" (female). The fragment refills its rows when the answer arrives.
 */
class MyDataEditClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Gives access to the row, the activity and the presenter; nothing is stored here beyond it.
     */
    final MyDataEditFragment fragment;

    MyDataEditClickListener(MyDataEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Male comes first, so index 0 means male in the dialog callback below.
        String[] options = {fragment.getString(R.string.common_male), fragment.getString(R.string.common_female)};
        // The row shows the current sex; anything but the male text preselects female.
        int selected = options[0].equals(fragment.sexItem.getSubTitleText()) ? 0 : 1;
        new AlertDialog.Builder(fragment.activity)
                .setSingleChoiceItems(options, selected, this)
                .create().show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 sends "1" and index 1 sends "2". The request starts on the first tap, because
        // the dialog has no confirm button.
        fragment.presenter.updateGender(fragment.activity, UserSession.getId(fragment.activity), which == 0 ? "1" : "2");
        dialog.dismiss();
    }
}
