/*
 * Applies a choice from the importance dialog. The label at the chosen index of noticeLevels is
 * stored and shown.
 */
package com.briteren.curato.fragment.announcement;

import android.content.DialogInterface;

class TypeChoiceListener implements DialogInterface.OnClickListener {

    final CreateAndEditAnnouncementFragment fragment;

    TypeChoiceListener(CreateAndEditAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.selectedLevel = fragment.noticeLevels[which];
        fragment.importantView.setText(fragment.selectedLevel);
        // Choices 0 and 1 map to levels 1 and 2 and close the dialog. Any other index updates the
        // label but keeps the previous numeric level and leaves the dialog open.
        switch (which){
            case 0:
                fragment.importantLevel = 1;
                dialog.dismiss();
                break;
            case 1:
                fragment.importantLevel = 2;
                dialog.dismiss();
                break;
        }
    }
}
