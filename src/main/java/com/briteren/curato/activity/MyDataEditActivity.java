/*
 * Hosts a MyDataEditFragment in the shared default layout, adding it once in onCreate; the
 * activity itself adds no other behaviour.
 */
package com.briteren.curato.activity;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.pad.MyDataEditFragment;

public class MyDataEditActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        addFragment(new MyDataEditFragment());
    }
}
