/*
 * Hosts DefaultSchedulingFragment in the default layout and hands it the shift list and the
 * default schedule read from the launching intent.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.bean.scheduling.DefaultSchedulingBean;
import com.briteren.curato.fragment.scheduling.DefaultSchedulingFragment;

/**
 * 默认班次
 */
public class DefaultSchedulingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // Same keys as AllEditSchedulingFragment puts.
        BanCiListBean banCiList = (BanCiListBean) getIntent().getSerializableExtra("banCiListBean");
        DefaultSchedulingBean defaultSchedule =
                (DefaultSchedulingBean) getIntent().getSerializableExtra("defaultSchedulingBean");
        addFragment(DefaultSchedulingFragment.newInstance(banCiList, defaultSchedule));
    }
}
