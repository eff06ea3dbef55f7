/*
 * Hosts a MailReplyFragment built from the mail passed in the "mailbean" extra, adding it to the
 * layoutRoot container in one committed transaction.
 */
package com.briteren.curato.activity.mail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.base.FragmentSelectionListener;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.fragment.mail.MailReplyFragment;

/**
 * 回复邮件
 */

public class MailReplyActivity extends BaseActivity implements FragmentSelectionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_reply);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The extra is cast to MailListBean; an extra of another type throws ClassCastException,
        // and a missing one hands null to the fragment.
        Fragment fragment = MailReplyFragment.newInstance((MailListBean) getIntent().getSerializableExtra("mailbean"));
        fragmentTransaction.add(R.id.layoutRoot, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Required by FragmentSelectionListener; the selected fragment is ignored, so no back handling
     * is routed to it here.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {

    }
}
