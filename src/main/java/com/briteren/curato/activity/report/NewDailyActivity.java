/*
 * Hosts the fragment for writing a new daily report in the default layout, and returns true from
 * the BaseActivity hook needControlKeyboard to turn on that keyboard handling for this screen.
 */
package com.briteren.curato.activity.report;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.report.NewDailyFragment;

/**
 * 新建日报Activity
 */
public class NewDailyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        addFragment(new NewDailyFragment());
    }

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }
}
