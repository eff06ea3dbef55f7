/*
 * Hosts one step of setting an application rule. It copies two int extras and a serializable
 * CheckRuleBean from the intent into the fragment's arguments under the same keys.
 */
package com.briteren.curato.activity.checkapply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.checkapply.CheckRuleBean;
import com.briteren.curato.fragment.checkapply.RuleApplyStepFragment;

/**
 *审核-申请-规则
 */

public class RuleApplyStepActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // Both apply_rule_type and apply_rule_choose_type default to 1 when the extra is absent.
        int type = getIntent().getIntExtra("apply_rule_type", 1);
        int requestFrom = getIntent().getIntExtra("apply_rule_choose_type", 1);
        // A missing extra gives null, and null is stored in the arguments. An extra of any other
        // type would throw a ClassCastException here.
        CheckRuleBean checkRuleBean = (CheckRuleBean) getIntent().getSerializableExtra("apply_rule_bean");
        RuleApplyStepFragment fragment = new RuleApplyStepFragment();
        Bundle args = new Bundle();
        args.putInt("apply_rule_type", type);
        args.putInt("apply_rule_choose_type", requestFrom);
        args.putSerializable("apply_rule_bean", checkRuleBean);
        fragment.setArguments(args);

        addFragment(fragment);
    }
}
