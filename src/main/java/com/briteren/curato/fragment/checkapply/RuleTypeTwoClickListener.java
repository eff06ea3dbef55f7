/*
 * Handles a tap on the second rule switch. It saves rule type 2 only when that switch is not
 * already marked, keeps it on, and turns switches 1 and 3 off.
 */
package com.briteren.curato.fragment.checkapply;

import android.view.View;

/**
 * 选中规则类型2
 */
class RuleTypeTwoClickListener implements View.OnClickListener {
    final RuleTypeFragment fragment;

    RuleTypeTwoClickListener(RuleTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag acts as a saved marker: 0 triggers saveCheckRule and becomes 1, so repeated taps
        // save once. The tag must hold an Integer, as a null tag fails on unboxing.
        int flag = (int) fragment.switchProcess2.getTag();
        if (flag == 0) {
            fragment.presenter.saveCheckRule(fragment.activity, fragment.ruleBean.id, String.valueOf(2), "", "");
            fragment.switchProcess2.setTag(1);
            fragment.switchProcess2.setChecked(true);
        } else {
            fragment.switchProcess2.setChecked(true);
        }
        // 其它状态变成未被选中状态
        fragment.switchProcess1.setChecked(false);
        fragment.switchProcess3.setChecked(false);
        // Clearing these tags to 0 lets the next tap on switch 1 or 3 save again.
        fragment.switchProcess1.setTag(0);
        fragment.switchProcess3.setTag(0);
    }
}
