/*
 * Hosts the add-employee screen: it loads the shared default layout and shows a new
 * AddEmployeeFragment in it.
 */
package com.briteren.curato.activity.employee;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.AddEmployeeFragment;

/**
 * 添加员工activity
 */

public class AddEmployeeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // No intent extras are read, so the fragment is built without arguments.
        AddEmployeeFragment addEmployeeFragment = new AddEmployeeFragment();
        addFragment(addEmployeeFragment);
    }
}
