/*
 * Hosts the detailed attendance rule fragment, forwards the entrance type extra to it under the
 * same key, and routes the back key to the fragment's confirm dialog.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.scheduling.AttSetDetailRuleFragment;

/**
 * 考勤详细规则设置
 */
public class AttSetDetailRuleActivity extends BaseActivity {
    private AttSetDetailRuleFragment detailRuleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // 入口类型，默认为1
        int openType = getIntent().getIntExtra("schedule_rule_high_class_entrance_type", 1);

        detailRuleFragment = new AttSetDetailRuleFragment();
        Bundle args = new Bundle();
        args.putInt("schedule_rule_high_class_entrance_type", openType);
        detailRuleFragment.setArguments(args);
        addFragment(detailRuleFragment);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes the activity from here; it
        // only shows the fragment's confirm dialog.
        detailRuleFragment.showConfirmDialog();
    }
}
