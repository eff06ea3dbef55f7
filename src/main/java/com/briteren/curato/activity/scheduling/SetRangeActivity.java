/*
 * Hosts the range-setting fragment and keeps a reference to it, so the back key opens the
 * fragment's confirm dialog instead of closing the screen.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.scheduling.SetRangeFragment;

public class SetRangeActivity extends BaseActivity {
    private SetRangeFragment rangeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        rangeFragment = new SetRangeFragment();
        addFragment(rangeFragment);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone never finishes this activity.
        rangeFragment.showBackConfirmDialog();
    }
}
