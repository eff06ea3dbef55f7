/*
 * Hosts AddSchedulingFragment in the default single-fragment layout and passes it the department
 * id from the launching intent.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.scheduling.AddSchedulingFragment;

/**
 * 添加班次
 */
public class AddSchedulingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // Same key as AllEditSchedulingFragment puts.
        String departmentId = getIntent().getStringExtra("departmentId");
        addFragment(AddSchedulingFragment.newInstance(departmentId));
    }
}
