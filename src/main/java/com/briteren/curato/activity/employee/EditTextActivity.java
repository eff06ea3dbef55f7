/*
 * Opens a text-editing screen. start stores the text under "content" and an int edit type under
 * "type". onCreate reads both and builds EditTextFragment from them, so the fragment decides how
 * each type is handled.
 */
package com.briteren.curato.activity.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.employee.EditTextFragment;

/**
 * @describe 编辑文本内容
 */

public class EditTextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // A missing "type" falls back to 0, and a missing "content" arrives as null.
        EditTextFragment editTextFragment = EditTextFragment.newInstance(getIntent().getStringExtra("content"),getIntent().getIntExtra("type",0));
        addFragment(editTextFragment);
    }

    /***
     * 跳转
     *
     * @param str   要编辑的内容
     * @param type  编辑类型
     */
    public static void start(Context context, String str,int type) {
        Intent intent = new Intent(context, EditTextActivity.class);
        intent.putExtra("content", str);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
