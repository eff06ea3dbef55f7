/*
 * Shows one announcement's details. It reads the notice_id string extra from the launching intent
 * and copies it into the fragment's arguments under the same key. It then passes the fragment to
 * the inherited addFragment.
 */
package com.briteren.curato.activity.announcement;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.announcement.AnnouncementDetailFragment;

/**
 *公告详情
 */

public class AnnouncementDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        AnnouncementDetailFragment fragment = new AnnouncementDetailFragment();

        // If the intent has no notice_id extra, this is null, and null is stored in the arguments.
        String notice_id = getIntent().getStringExtra("notice_id");
        Bundle args = new Bundle();
        args.putString("notice_id", notice_id);
        fragment.setArguments(args);

        addFragment(fragment);
    }
}
