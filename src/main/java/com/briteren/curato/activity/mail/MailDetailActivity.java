/*
 * Opens the mail detail screen. start packs the chosen mail, the surrounding mail list and two
 * flags into an Intent, and onCreate reads them back under the same keys to build a
 * MailDetailFragment. The key strings in the two methods must stay identical.
 */
package com.briteren.curato.activity.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.mail.MailListBean;
import com.briteren.curato.fragment.mail.MailDetailFragment;

import java.io.Serializable;
import java.util.List;

/**
 * @function 邮件详情
 *
 */
public class MailDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        Intent intent=getIntent();
        // Missing booleans default to false, and missing serializable extras come back null and
        // are passed to the fragment as null.
        addFragment(MailDetailFragment.newInstance((MailListBean) intent.getSerializableExtra("mailbean"),
                (List<MailListBean>) intent.getSerializableExtra("mailbeans"),intent.getBooleanExtra("search",false),
                intent.getBooleanExtra("ishome", false)));
    }

    public static void start(Context context, MailListBean mailListBean, List<MailListBean> listBeans, boolean isSearch, boolean ishome){
        Intent intent=new Intent(context,MailDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("mailbean",mailListBean);
        // The cast needs the runtime list to implement Serializable, as ArrayList does; any other
        // list type throws ClassCastException here.
        bundle.putSerializable("mailbeans", (Serializable) listBeans);
        intent.putExtra("search",isSearch);
        intent.putExtra("ishome",ishome);
        // putExtras merges the bundle into the intent's extras beside the two booleans, so
        // onCreate reads all four straight from the intent.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
