/*
 * Opens the edit-department screen for one department. start stores the EmployeeBrosweBean as a
 * serializable extra under "bean", and onCreate casts it back before passing it to
 * EditDpFragment.newInstance.
 */
package com.briteren.curato.activity.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.fragment.employee.EditDpFragment;

/**
 * @describe 编辑部门activity
 */

public class EditDpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // If the activity is launched without start, the fragment receives null. A different
        // serializable type under "bean" throws ClassCastException here.
        EditDpFragment editDpFragment = EditDpFragment.newInstance((EmployeeBrosweBean) getIntent().getSerializableExtra("bean"));
        addFragment(editDpFragment);
    }

    /***
     * 跳转
     */
    public static void start(Context context, EmployeeBrosweBean bean) {
        Intent intent = new Intent(context, EditDpActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

}
