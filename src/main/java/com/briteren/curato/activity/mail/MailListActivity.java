/*
 * Shows the categorized mail list by placing MailTypeListFragment in the default layout, passing
 * it the intent's integer "type" extra, which is 1 when absent.
 */
package com.briteren.curato.activity.mail;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.mail.MailTypeListFragment;

/**
 * @function 邮件分类列表
 *
 */
public class MailListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        addFragment(MailTypeListFragment.newInstance(getIntent().getIntExtra("type",1)));
    }

}
