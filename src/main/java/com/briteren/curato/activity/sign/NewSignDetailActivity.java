/*
 * Hosts a single sign-in detail fragment in the default layout and picks how to build it from the
 * launching intent. When the boolean extra "flag" is true, the fragment is created from a
 * serialized SignDetailBean in extra "bean"; otherwise it is created from the string extra "id".
 */
package com.briteren.curato.activity.sign;

import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.sign.SignDetailBean;
import com.briteren.curato.fragment.sign.NewSignDetailFragment;

/**
 * 描述：新版签到详情Activity
 */
public class NewSignDetailActivity extends BaseActivity {

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        Intent intent = getIntent();
        // A missing "flag" extra reads as false, so callers that pass only "id" take the id
        // branch.
        boolean flag = intent.getBooleanExtra("flag", false);
        if (flag) {
            SignDetailBean bean = (SignDetailBean) intent.getSerializableExtra("bean");
            addFragment(NewSignDetailFragment.newInstanceWithBean(bean));
        } else {
            String id = intent.getStringExtra("id");
            addFragment(NewSignDetailFragment.newInstanceWithId(id));
        }
    }
}
