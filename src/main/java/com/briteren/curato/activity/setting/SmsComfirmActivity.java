/*
 * Hosts the SMS confirm fragment in the shared default layout, with no arguments and no behavior
 * of its own.
 */
package com.briteren.curato.activity.setting;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.pad.setting.SmsComfirmFragment;

public class SmsComfirmActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        addFragment(new SmsComfirmFragment());
    }
}
