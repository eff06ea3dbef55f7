/*
 * Hosts a SelectDepFragment in the default layout, passing it the "departmentId" string extra from
 * the launching intent, which is null when the caller did not set it.
 */
package com.briteren.curato.activity.employee;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.SelectDepFragment;

public class SelDepartmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        String depId = getIntent().getStringExtra("departmentId");
        addFragment(SelectDepFragment.newInstance(depId));
    }
}
