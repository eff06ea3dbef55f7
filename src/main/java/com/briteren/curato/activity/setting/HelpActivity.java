/*
 * Hosts a fragment built from the flag and url extras of the starting intent. Either value is null
 * when the caller did not set it.
 */
package com.briteren.curato.activity.setting;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.pad.setting.SettingWBFragment;

/**
 * 帮助页面
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        addFragment(SettingWBFragment.newInstance(getIntent().getStringExtra("flag"), getIntent().getStringExtra("url")));
    }
}
