package com.briteren.curato.fragment.scheduling;

import android.view.View;

class TimeSlotConfirmListener implements View.OnClickListener {

    final AttSetDetailRuleFragment fragment;

    TimeSlotConfirmListener(AttSetDetailRuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only entrance type 1 pushes the edited time slots before saving. Other types save
        // without setting time data.
        if(AttSetRuleFragment.entranceType==1){
            //获取时段数据
            fragment.rulePresenter.setTimeData(fragment.shiftList.getAllTimeData());
        }
        //保存规则
        fragment.rulePresenter.saveRule();
    }
}
