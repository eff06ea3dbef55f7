/*
 * Hosts the review detail screen. It copies the apply_detail_mode int extra and the apply_id
 * string extra into the fragment's arguments.
 */
package com.briteren.curato.activity.checkapply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.checkapply.CheckDetailFragment;

/**
 *审核-详情
 */
public class CheckDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        CheckDetailFragment fragment = new CheckDetailFragment();

        // The mode defaults to -1 if it is absent, and apply_id becomes null if it is missing.
        // Both are forwarded without checks.
        int mode = getIntent().getIntExtra("apply_detail_mode", -1);
        String apply_id = getIntent().getStringExtra("apply_id");
        Bundle args = new Bundle();
        args.putInt("apply_detail_mode", mode);
        args.putString("apply_id", apply_id);
        fragment.setArguments(args);

        addFragment(fragment);
    }

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }

}
