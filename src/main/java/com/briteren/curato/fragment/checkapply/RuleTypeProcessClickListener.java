/*
 * Click handler for the third process switch in RuleTypeFragment. If it was not active (tag 0), it
 * saves process type 3 through the presenter with empty strings as the last two arguments and
 * marks it active. Either way the other two switches are turned off and tagged 0.
 */
package com.briteren.curato.fragment.checkapply;

import android.view.View;

class RuleTypeProcessClickListener implements View.OnClickListener {
    final RuleTypeFragment fragment;

    RuleTypeProcessClickListener(RuleTypeFragment ruleTypeFragment) {
        fragment = ruleTypeFragment;
    }

    @Override
    public void onClick(View v) {
        if ((Integer) fragment.switchProcess3.getTag() == 0) {
            fragment.presenter.saveCheckRule(fragment.activity, fragment.ruleBean.id, String.valueOf(3), "", "");
            fragment.switchProcess3.setTag(1);
            fragment.switchProcess3.setChecked(true);
        } else {
            // Turned back on because clicking a switch toggles it before this listener runs.
            fragment.switchProcess3.setChecked(true);
        }
        fragment.switchProcess1.setChecked(false);
        fragment.switchProcess2.setChecked(false);
        fragment.switchProcess1.setTag(0);
        fragment.switchProcess2.setTag(0);
    }
}
