/*
 * Hosts the phone change fragment in the shared default layout, creating it with no arguments and
 * adding it through the BaseActivity addFragment helper.
 */
package com.briteren.curato.activity.setting;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.pad.ChangePhoneFragment;

public class ChangePhoneActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        ChangePhoneFragment changePhoneFragment=new ChangePhoneFragment();
        addFragment(changePhoneFragment);
    }

}
