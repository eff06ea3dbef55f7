/*
 * Hosts the safe code update fragment, built by newInstance from the intent's sign extra. That
 * extra is null when the caller sent none.
 */
package com.briteren.curato.activity.setting;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.pad.setting.UpdateSafeCodeFragment;

public class UpdateSafeCodeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // "sign" "123" (sent after the SMS check) skips the current-code step.
        addFragment(UpdateSafeCodeFragment.newInstance(getIntent().getStringExtra("sign")));
    }
}
