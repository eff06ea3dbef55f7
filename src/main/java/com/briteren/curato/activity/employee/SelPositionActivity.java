/*
 * Opens the role picker backed by SelRoleFragment. onCreate forwards the "role_name" string and
 * the "role_data" string list. startWithRoleName fills only the name, while startWithRoles sends
 * an empty name together with the list.
 */
package com.briteren.curato.activity.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.SelRoleFragment;

import java.util.ArrayList;

/**
 * @describe 选择职位跳转
 */

public class SelPositionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // When launched through startWithRoleName, "role_data" is absent, so the fragment receives
        // a null list.
        SelRoleFragment selRoleFragment = SelRoleFragment.newInstance(getIntent().getStringExtra("role_name"), getIntent().getStringArrayListExtra("role_data"));
        addFragment(selRoleFragment);
    }

    public static void startWithRoleName(Context context, String role_name) {
        Intent intent = new Intent();
        intent.setClass(context, SelPositionActivity.class);
        // A null or empty name is stored as "", so the fragment gets a non-null name from this
        // launcher.
        intent.putExtra("role_name", TextUtils.isEmpty(role_name) ? "" : role_name);
        context.startActivity(intent);
    }

    public static void startWithRoles(Context context, ArrayList<String> roles) {
        Intent intent = new Intent();
        intent.setClass(context, SelPositionActivity.class);
        intent.putExtra("role_name", "");
        intent.putExtra("role_data", roles);
        context.startActivity(intent);
    }
}
