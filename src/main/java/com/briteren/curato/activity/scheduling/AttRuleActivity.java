/*
 * Hosts the attendance rule fragment and has it show its rule dialog once, at the first window
 * focus change instead of during onCreate.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.scheduling.AttRuleFragment;

public class AttRuleActivity extends BaseActivity {
    private AttRuleFragment ruleFragment;
    private boolean firstFocus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        ruleFragment = new AttRuleFragment();
        addFragment(ruleFragment);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag lives on this instance, so later focus changes skip the dialog, but a recreated
        // activity shows it again. hasFocus is not checked, so a first loss of focus also triggers
        // it.
        if (firstFocus){
            ruleFragment.showRuleDialog();
            firstFocus = false;
        }
    }
}
