/*
 * Shows sign records by wrapping a SignRecordFragment in the default layout. The "userId" and
 * "date" intent extras are copied into the fragment's argument bundle under the same keys before
 * addFragment, so the fragment has them when it is attached.
 */
package com.briteren.curato.activity.sign;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.sign.SignRecordFragment;

/**
 * 描述：签到记录Activity
 */
public class SignRecordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        SignRecordFragment fragment = new SignRecordFragment();

        // An absent extra comes back as null and is stored in the bundle as null.
        String userId = getIntent().getStringExtra("userId");
        String date = getIntent().getStringExtra("date");
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("date", date);
        fragment.setArguments(bundle);

        addFragment(fragment);
    }
}
