/*
 * Shows one member's report list in the shared default layout: start() puts a user id and a title
 * into an explicit intent, and onCreate reads the same two extras back and passes them to the list
 * fragment.
 */
package com.briteren.curato.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.report.MyReportFromMemberListFragment;

public class MyReportFromMemberListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default);

        MyReportFromMemberListFragment reportFragment = MyReportFromMemberListFragment.newInstance(getIntent().getStringExtra("userId"),
                getIntent().getStringExtra("title"));
        addFragment(reportFragment);
    }

    /**
     * Starting the screen through this helper keeps the extra keys matched to the ones onCreate
     * reads; a missing extra arrives there as null.
     */
    public static void start(Context context, String userId, String title) {
        Intent starter = new Intent();
        starter.setClass(context, MyReportFromMemberListActivity.class);
        starter.putExtra("userId", userId);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }
}
