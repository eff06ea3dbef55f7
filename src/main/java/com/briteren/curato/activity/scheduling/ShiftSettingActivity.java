/*
 * Hosts the shift settings fragment, forwards the entrance type extra (1 when absent) under the
 * same key, and sends the back key to the fragment's exit confirmation.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.scheduling.ShiftSettingFragment;

/**
 * 班次设置
 */
public class ShiftSettingActivity extends BaseActivity {
    private ShiftSettingFragment shiftSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        int openType = getIntent().getIntExtra("schedule_rule_high_class_entrance_type", 1);

        shiftSettingFragment = new ShiftSettingFragment();
        Bundle args = new Bundle();
        args.putInt("schedule_rule_high_class_entrance_type", openType);
        shiftSettingFragment.setArguments(args);
        addFragment(shiftSettingFragment);
    }

    @Override
    public void onBackPressed() {
        // Because super.onBackPressed is not called, back only shows the confirmation and never
        // finishes the activity from here.
        shiftSettingFragment.showExitConfirm();
    }
}
