/*
 * Handles a tap in the gender single-choice dialog: stores the index in
 * GenderDialogHelper.selectedIndex, shows the matching label as the setting item's subtitle, then
 * closes the dialog.
 */
package com.briteren.curato.utils;

import android.content.DialogInterface;

import com.briteren.curato.view.CSettingItemView;

final class GenderChoiceListener implements
        DialogInterface.OnClickListener {

    final CSettingItemView selfGenderItem;
    final String[] sexVals;

    GenderChoiceListener(CSettingItemView csettingitemview, String as[]) {
        selfGenderItem = csettingitemview;
        sexVals = as;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        GenderDialogHelper.selectedIndex = i;
        selfGenderItem.setSubTitle(sexVals[GenderDialogHelper.selectedIndex]);
        dialoginterface.dismiss();
    }
}
