/*
 * Hosts the review history list. It keeps the fragment in a field so that callers holding this
 * activity can reach it.
 */
package com.briteren.curato.activity.checkapply;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.checkapply.HistoryFragment;

/**
 *审核-历史界面
 */

public class HistoryActivity extends BaseActivity {

    private HistoryFragment historyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        historyFragment = new HistoryFragment();
        addFragment(historyFragment);
    }

    /**
     * Returns the fragment made in onCreate, or null if called before onCreate has run.
     */
    public HistoryFragment getHistoryFragment() {
        return historyFragment;
    }

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }
}
