/*
 * Sends the gender picked in a list dialog to the presenter for the employee being edited, then
 * closes the dialog.
 */
package com.briteren.curato.fragment.employee;

import android.content.DialogInterface;

import com.briteren.curato.R;

class GenderPickListener implements DialogInterface.OnClickListener {
    final EmployDataEditFragment fragment;
    final String[] options;

    GenderPickListener(EmployDataEditFragment fragment, String[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The picked label is compared with the male string resource: a match sends "1", and any
        // other option sends "2".
        fragment.presenter.updateGender(fragment.activity, fragment.employee.id,
                options[which].equals(fragment.getString(R.string.common_male)) ? "1" : "2");
        dialog.dismiss();
    }
}
