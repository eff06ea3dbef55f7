/*
 * Shows one employee's details: it reads a serialized EmployeeBean.OneEmployeeBean from the
 * "employeeBean" extra and passes it to EmployDataFragment.
 */
package com.briteren.curato.activity.employee;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.fragment.employee.EmployDataFragment;

/**
 * 员工信息
 */

public class EmployeeDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // No launcher is defined in this class, so callers must put the bean under "employeeBean"
        // themselves. Without it, the fragment receives null.
        EmployDataFragment employDataFragment = EmployDataFragment.newInstance((EmployeeBean.OneEmployeeBean) getIntent().getSerializableExtra("employeeBean"));
        addFragment(employDataFragment);
    }
}
