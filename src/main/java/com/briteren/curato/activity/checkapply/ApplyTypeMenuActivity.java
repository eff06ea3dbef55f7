/*
 * Hosts the menu for choosing an application type. It attaches an ApplyTypeMenuFragment that has
 * no arguments.
 */
package com.briteren.curato.activity.checkapply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.checkapply.ApplyTypeMenuFragment;

/**
 *申请类型选择
 */

public class ApplyTypeMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        addFragment(new ApplyTypeMenuFragment());
    }
}
