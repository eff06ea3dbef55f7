/*
 * Opens the create-department screen. The start method stores a name and a department id under the
 * keys "name" and "id". onCreate reads them back with the same keys and hands them to
 * CreateDpFragment.newInstance, so the keys in both methods must stay in step.
 */
package com.briteren.curato.activity.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.CreateDpFragment;

/**
 * @describe 创建部门Activity
 */

public class CreateDpActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // If the activity is launched without start, both extras arrive as null.
        CreateDpFragment createDpFragment = CreateDpFragment.newInstance(getIntent().getStringExtra("name"),getIntent().getStringExtra("id"));
        addFragment(createDpFragment);
    }

    /***
     * 跳转
     */
    public static void start(Context context, String name,String department_id) {
        Intent intent = new Intent(context, CreateDpActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id", department_id);
        context.startActivity(intent);
    }

}
