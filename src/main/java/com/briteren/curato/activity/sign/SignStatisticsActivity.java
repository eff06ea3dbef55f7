/*
 * Shows sign statistics by adding a SignSumFragment to the default layout and keeping a reference
 * to it, which getSumFragment hands to callers that need the fragment after onCreate.
 */
package com.briteren.curato.activity.sign;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.sign.SignSumFragment;

/**
 * 描述：签到统计Activity
 */
public class SignStatisticsActivity extends BaseActivity {

    private SignSumFragment sumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        sumFragment = new SignSumFragment();
        addFragment(sumFragment);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public SignSumFragment getSumFragment(){
        return sumFragment;
    }
}
