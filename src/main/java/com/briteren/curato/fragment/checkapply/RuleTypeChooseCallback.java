package com.briteren.curato.fragment.checkapply;

import android.content.Intent;

import com.briteren.curato.activity.checkapply.RuleTypeListActivity;
import com.briteren.curato.popup.TipsDialog;

class RuleTypeChooseCallback implements TipsDialog.ButtonClickListener {
    final ApplyFragment fragment;

    RuleTypeChooseCallback(ApplyFragment applyFragment) {
        fragment = applyFragment;
    }

    @Override
    public void onButtonClick(int buttonId) {
        // Only button 1 opens the rule list, flagged as coming from creation. The dialog is
        // dismissed for every button.
        if (buttonId == 1) {
            Intent intent = new Intent(fragment.activity, RuleTypeListActivity.class);
            intent.putExtra("apply_set_rule_from_creation", true);
            fragment.startActivity(intent);
        }
        fragment.dialogBuilder.dismiss();
    }
}
