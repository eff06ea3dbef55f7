/*
 * Handles a tap on the first rule switch. It saves rule type 1 only when that switch is not
 * already marked, keeps it on, and turns the other two switches off.
 */
package com.briteren.curato.fragment.checkapply;

import android.view.View;

/**
 * 选中规则类型1
 */
class RuleTypeOneClickListener implements View.OnClickListener {
    final RuleTypeFragment fragment;

    RuleTypeOneClickListener(RuleTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag acts as a saved marker: 0 triggers saveCheckRule and becomes 1, so two taps in a
        // row save once. The tag must hold an Integer, since a null tag fails on unboxing.
        int flag = (int) fragment.switchProcess1.getTag();
        if (flag == 0) {
            fragment.presenter.saveCheckRule(fragment.activity, fragment.ruleBean.id, String.valueOf(1), "", "");
            fragment.switchProcess1.setTag(1);
            fragment.switchProcess1.setChecked(true);
        } else {
            fragment.switchProcess1.setChecked(true);
        }
        // 其它状态变成未被选中状态
        fragment.switchProcess2.setChecked(false);
        fragment.switchProcess3.setChecked(false);
        // Resetting these tags to 0 lets a later tap on either switch save again.
        fragment.switchProcess2.setTag(0);
        fragment.switchProcess3.setTag(0);
    }
}
