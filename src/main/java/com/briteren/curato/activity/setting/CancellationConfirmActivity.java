/*
 * Hosts the cancellation confirmation fragment in the shared default layout. Nothing from the
 * starting intent is passed along to it.
 */
package com.briteren.curato.activity.setting;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.setting.CancellationConfirmFragment;

/**
 * 注销确认页面
 */

public class CancellationConfirmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        addFragment(new CancellationConfirmFragment());
    }

}
