/*
 * Hosts a CheckHistoryFragment in the shared default layout, installed by setContentView before
 * BaseActivity.addFragment adds the fragment.
 */
package com.briteren.curato.activity.checkapply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.checkapply.CheckHistoryFragment;

public class CheckHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        addFragment(new CheckHistoryFragment());
    }
}
