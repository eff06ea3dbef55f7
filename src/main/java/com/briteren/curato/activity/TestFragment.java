/*
 * Back-handling fragment that inflates the activity_test layout under a title bar and sets up
 * nothing else, since initViews is empty.
 */
package com.briteren.curato.activity;

import android.os.Bundle;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;

public class TestFragment extends BackHandledFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {

    }
}
