/*
 * Handles the delete-shift confirmation. The first button only dismisses; any other position
 * deletes the rule whose id is in ShiftDetailFragment.shiftInfo, then dismisses.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.popup.TipsDialog;

class ShiftDetailDialogListener implements TipsDialog.ButtonClickListener {

    final ShiftDetailFragment fragment;

    ShiftDetailDialogListener(ShiftDetailFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onButtonClick(int position) {
        //取消删除班次
        if(position==0){
            fragment.dialogBuilder.dismiss();
        }else{
            //删除班次
            fragment.shiftDetailPresenter.deleteAttendanceRule(fragment.activity,ShiftDetailFragment.shiftInfo.id);
            fragment.dialogBuilder.dismiss();
        }
    }
}
