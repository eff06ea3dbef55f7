/*
 * Hosts a SelectPersonFragment in the default layout, built from the launching intent's extras.
 */
package com.briteren.curato.activity.mail;

import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.mail.SelectPersonFragment;

import java.util.ArrayList;

/**
 * 选人
 */

public class SelectPersonActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        Intent intent = getIntent();

        // The "return" extra is cast to a raw ArrayList and is null when absent; "all" defaults to
        // false when the caller omits it.
        addFragment(SelectPersonFragment.newInstance((ArrayList) intent.getSerializableExtra("return"),
                intent.getBooleanExtra("all", false)));
    }



}
