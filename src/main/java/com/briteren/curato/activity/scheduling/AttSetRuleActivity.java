/*
 * Hosts the rule-setting fragment, passes it the shift name array from the intent under the same
 * key, and returns true from the BaseActivity keyboard hook.
 */
package com.briteren.curato.activity.scheduling;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.scheduling.AttSetRuleFragment;

public class AttSetRuleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // This is null when the caller sent no array, and that null is forwarded unchanged.
        String[] shiftNames = getIntent().getStringArrayExtra("schedule_shift_names");

        AttSetRuleFragment setRuleFragment = new AttSetRuleFragment();
        Bundle args = new Bundle();
        args.putStringArray("schedule_shift_names", shiftNames);
        setRuleFragment.setArguments(args);
        addFragment(setRuleFragment);
    }

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }
}
