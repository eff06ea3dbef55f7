/*
 * Hosts a MyDataFragment in the shared default layout, adding it in onCreate; the activity adds no
 * other behaviour.
 */
package com.briteren.curato.activity;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.pad.MyDataFragment;

public class MyDataActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        addFragment(new MyDataFragment());
    }
}
