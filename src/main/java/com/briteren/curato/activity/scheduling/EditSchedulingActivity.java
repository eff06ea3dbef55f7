/*
 * Hosts EditSchedulingFragment in the default layout with the shift list and the one shift to
 * edit, both read from the launching intent.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.fragment.scheduling.EditSchedulingFragment;

/**
 * 编辑班次
 */
public class EditSchedulingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        // Same keys as AllEditSchedulingFragment puts.
        BanCiListBean banCiList = (BanCiListBean) getIntent().getSerializableExtra("banCiListBean");
        // The item is read separately from the list; nothing here checks that it belongs to that
        // list.
        BanCiListBean.BanCiItem banCiItem = (BanCiListBean.BanCiItem) getIntent().getSerializableExtra("banCiItem");
        addFragment(EditSchedulingFragment.newInstance(banCiList, banCiItem));
    }
}
