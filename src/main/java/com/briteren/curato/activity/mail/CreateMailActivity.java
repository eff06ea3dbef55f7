/*
 * Hosts the mail-compose fragment and chooses how to build it from the integer "type" intent
 * extra, which defaults to 1. Type 1 builds an empty fragment. Types 2 to 5 pass a serialized mail
 * plus the type. Type 6 passes a recipient list. Any other type adds no fragment, so back presses
 * keep the default behavior.
 */
package com.briteren.curato.activity.mail;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.fragment.mail.CreateMailFragment;
import com.briteren.curato.view.chips.model.ChipItem;

import java.util.List;

/**
 * @function 写邮件
 *
 */
public class CreateMailActivity extends BaseActivity {

    /**
     * Set only for types 1 to 6; while it is null, onBackPressed falls back to the normal activity
     * behavior.
     */
    private CreateMailFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setSwipeBackEnable(false);
        int type=getIntent().getIntExtra("type", 1);
        switch (type){
            case 1:
                fragment =new CreateMailFragment();
                addFragment(fragment);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                // The cast expects "mailbean" to hold a MailListBean; an absent extra arrives as
                // null and is passed on unchanged with the type.
                fragment= CreateMailFragment.newInstance((MailListBean) getIntent().getSerializableExtra("mailbean"),type);
                addFragment(fragment);
                break;
            case 6:
                Bundle bundle=getIntent().getBundleExtra("send");
                // The "send" extra must be a Bundle holding a serializable List<ChipItem> under the
                // same key. If that Bundle is absent, this line throws.
                fragment=CreateMailFragment.newInstanceWithRecipients((List<ChipItem>) bundle.getSerializable("send"));
                addFragment(fragment);
                break;
            default:break;
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment!=null) {
            // The back press is handed entirely to the fragment and super is not called, so the
            // fragment decides whether and how the screen closes.
            fragment.handleBack();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean getEnableSwipe() {
        return false;
    }
}
