/*
 * Hosts the rule screen for one application type. It forwards the apply_type string extra to the
 * fragment.
 */
package com.briteren.curato.activity.checkapply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.checkapply.RuleTypeFragment;

/**
 *审核-类型-规则
 */

public class RuleTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        RuleTypeFragment ruleTypeFragment = new RuleTypeFragment();

        // This is null when the extra is absent, and it is forwarded unchanged.
        String applyType = getIntent().getStringExtra("apply_type");
        Bundle args = new Bundle();
        args.putString("apply_type", applyType);
        ruleTypeFragment.setArguments(args);

        addFragment(ruleTypeFragment);
    }
}
