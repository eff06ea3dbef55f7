/*
 * Hosts the add-department screen: it loads the shared default layout and shows a new
 * NewAddDpFragment in it.
 */
package com.briteren.curato.activity.employee;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.NewAddDpFragment;

/**
 * @describe 新增部门
 */

public class NewAddDpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // No intent extras are read, so the fragment starts without arguments.
        NewAddDpFragment newAddDpFragment = new NewAddDpFragment();
        addFragment(newAddDpFragment);
    }
}
