/*
 * Hosts the shift detail fragment in the default layout. No extras are forwarded to it, and the
 * activity adds no other behavior.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.scheduling.ShiftDetailFragment;

/**
 * 查看班次详情
 */
public class ShiftDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        addFragment(new ShiftDetailFragment());
    }

}
