/*
 * Hosts the fragment for writing a new weekly report in the default layout, and returns true from
 * the BaseActivity hook needControlKeyboard to turn on that keyboard handling for this screen.
 */
package com.briteren.curato.activity.report;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.report.NewWeeklyFragment;

/**
 * 新建周报Activity
 */
public class NewWeeklyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default);

        addFragment(new NewWeeklyFragment());
    }

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }
}
