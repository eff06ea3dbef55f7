/*
 * Shows the employee edit screen: it reads a serialized EmployeeBean.OneEmployeeBean from the
 * intent and passes it to EmployDataEditFragment.
 */
package com.briteren.curato.activity.employee;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.fragment.employee.EmployDataEditFragment;

/**
 * 员工信息编辑页
 */

public class EmployeeDataEditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // The key is "oneEmployeeBean", not the "employeeBean" used by the detail screen, so a
        // caller moving between the two must use the matching key.
        EmployDataEditFragment employDataFragment = EmployDataEditFragment.newInstance((EmployeeBean.OneEmployeeBean)getIntent().getSerializableExtra("oneEmployeeBean"));
        addFragment(employDataFragment);
    }
}
