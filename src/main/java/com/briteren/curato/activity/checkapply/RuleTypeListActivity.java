/*
 * Hosts the list of rule types. It tells the fragment, through a boolean argument, whether it was
 * opened while an application was being created or edited.
 */
package com.briteren.curato.activity.checkapply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.checkapply.RuleTypeListFragment;

/**
 *审核-类型-规则获取
 */

public class RuleTypeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        RuleTypeListFragment ruleTypeFragment = new RuleTypeListFragment();

        // Defaults to false when the extra is absent.
        boolean setRuleFromApplicationNewOrEdit = getIntent().getBooleanExtra("apply_set_rule_from_creation", false);
        Bundle args = new Bundle();
        args.putBoolean("apply_set_rule_from_creation", setRuleFromApplicationNewOrEdit);
        ruleTypeFragment.setArguments(args);

        addFragment(ruleTypeFragment);
    }
}
