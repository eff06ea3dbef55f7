package com.briteren.curato.fragment.scheduling;

import android.view.View;

class TimeSlotConfirmListener implements View.OnClickListener {

    final AttSetDetailRuleFragment fragment;

    TimeSlotConfirmListener(AttSetDetailRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only entrance type 1 pushes the edited time slots before the weekday picker opens.
        // Other types open it without setting time data.
        if(AttSetRuleFragment.entranceType==1){
            //获取时段数据
            fragment.rulePresenter.setShifts(fragment.shiftList.getAllTimeData());
        }
        //选择工作日
        fragment.rulePresenter.show();
    }
}
