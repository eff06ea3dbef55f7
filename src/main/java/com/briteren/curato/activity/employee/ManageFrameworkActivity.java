/*
 * Hosts the manage-structure screen: it loads the shared default layout and shows a new
 * ManageFrameworkFragment in it.
 */
package com.briteren.curato.activity.employee;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.ManageFrameworkFragment;

/**
 * @describe 管理架构
 */

public class ManageFrameworkActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // No intent extras are read, so the fragment is built without arguments.
        ManageFrameworkFragment manageFrameworkFragment = new ManageFrameworkFragment();
        addFragment(manageFrameworkFragment);
    }
}
