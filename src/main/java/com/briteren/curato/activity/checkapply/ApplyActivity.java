/*
 * Hosts the attendance application form. It passes the apply_type int extra into the fragment's
 * arguments and hands back presses to the fragment.
 */
package com.briteren.curato.activity.checkapply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.checkapply.ApplyFragment;

/**
 *考勤-申请界面
 */

public class ApplyActivity extends BaseActivity {

    private ApplyFragment applyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        applyFragment = new ApplyFragment();

        // This is -1 when the intent has no apply_type extra, and -1 is forwarded as-is.
        int applyType = getIntent().getIntExtra("apply_type", -1);
        Bundle args = new Bundle();
        args.putInt("apply_type", applyType);
        applyFragment.setArguments(args);

        addFragment(applyFragment);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so leaving the screen depends on showExitConfirm.
        applyFragment.showExitConfirm();
    }

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }
}
