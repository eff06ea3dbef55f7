/*
 * Opens the department picker, configured entirely by intent extras read in onCreate. The two
 * launchers fill different subsets: startWithDepartment sets a department id, a type and a flag,
 * while startWithIds sets type 5, flag false and an ids string. Every value goes to
 * SelDpFragment.newInstance, and any extra a launcher leaves out reaches it as null or a default.
 */
package com.briteren.curato.activity.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.SelDpFragment;

/**
 * @describe 选择部门的activity
 */

public class SelDpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        String strarr = getIntent().getStringExtra("ids");

        // Missing extras default to type 0 and flag true.
        SelDpFragment selDpFragment = SelDpFragment.newInstance(getIntent().getStringExtra("departmentId"),getIntent().getIntExtra("type",0),getIntent().getBooleanExtra("flag",true),strarr);
        addFragment(selDpFragment);
    }

    /**
     * The "ids" extra is not set here, so the fragment receives null for it.
     */
    public static void startWithDepartment(Context context, String department_id, int type, boolean isNeedTopDpManagement) {
        Intent intent = new Intent();
        intent.setClass(context, SelDpActivity.class);
        intent.putExtra("departmentId", department_id);
        intent.putExtra("type", type);
        intent.putExtra("flag", isNeedTopDpManagement);
        context.startActivity(intent);
    }

    /**
     * Fixes type 5 and turns the flag off. No department id is stored, so that argument reaches
     * the fragment as null.
     */
    public static void startWithIds(Context context, String ids) {
        Intent intent = new Intent();
        intent.setClass(context, SelDpActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("flag", false);
        intent.putExtra("ids", ids);
        context.startActivity(intent);
    }
}
