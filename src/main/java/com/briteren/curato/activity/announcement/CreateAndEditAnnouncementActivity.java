/*
 * Hosts the screen for publishing or editing an announcement. It keeps the fragment in a field so
 * that back presses can be handed to it, and it opts in to keyboard control.
 */
package com.briteren.curato.activity.announcement;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.announcement.CreateAndEditAnnouncementFragment;

/**
 *发布和编辑公告
 */

public class CreateAndEditAnnouncementActivity extends BaseActivity {

    private CreateAndEditAnnouncementFragment announcementFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        announcementFragment = new CreateAndEditAnnouncementFragment();
        addFragment(announcementFragment);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the screen closes is up to the fragment's
        // confirmExit.
        announcementFragment.confirmExit();
    }

    @Override
    protected boolean needControlKeyboard() {
        return true;
    }
}
