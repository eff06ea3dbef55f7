/*
 * Handles the rule detail screen's exit dialog. The first button only dismisses it. Any other
 * button sets the draft weekday, posts EventBus strings, closes the screen and dismisses the
 * dialog.
 */
package com.briteren.curato.fragment.scheduling;

import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;

class DialogResultListener implements TipsDialog.ButtonClickListener {

    final AttSetDetailRuleFragment fragment;

    DialogResultListener(AttSetDetailRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(int position) {
        //取消退出
        if (position == 0) {
            fragment.confirmDialog.dismiss();
        } else {
            // In mode 2 the posted string makes ShiftSettingFragment close itself, and the draft
            // gets the fragment's weekDay back instead of being cleared.
            if(AttendanceRuleHelper.ruleMode==2){
                org.greenrobot.eventbus.EventBus.getDefault().post("schedule_back_to_detail");
                AttSetRuleFragment.ruleDraft.week_day =fragment.weekDay;
            }else{
                AttSetRuleFragment.ruleDraft.week_day ="";
            }
            org.greenrobot.eventbus.EventBus.getDefault().post("no_submit");
            fragment.closeActivity();
            fragment.confirmDialog.dismiss();
        }
    }
}
