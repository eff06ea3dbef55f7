/*
 * Hosts the shift rename fragment, gives it the current shift name and its index from the intent,
 * and returns true from the BaseActivity keyboard hook.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.scheduling.ScheduleRenameFragment;

public class ScheduleRenameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        String name = getIntent().getStringExtra("schedule_shift_name");
        // The index defaults to 0 when absent, so a missing index looks the same as the first
        // shift.
        int index = getIntent().getIntExtra("schedule_shift_index", 0);

        ScheduleRenameFragment renameFragment = new ScheduleRenameFragment();
        addFragment(renameFragment);

        // The bundle goes onto the same instance already passed to addFragment, under the keys it
        // was read with.
        Bundle args = new Bundle();
        args.putString("schedule_shift_name", name);
        args.putInt("schedule_shift_index", index);
        renameFragment.setArguments(args);
    }

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }
}
