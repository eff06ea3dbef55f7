/*
 * Shows who has and has not read an announcement. It forwards two intent extras, a tab flag and
 * notice_id, into the fragment's arguments under their own keys. It keeps the fragment so that
 * other code can reach it through the getter.
 */
package com.briteren.curato.activity.announcement;

import android.os.Bundle;
import android.util.Log;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.announcement.ReadStatusFragment;

public class ReadStatusListActivity extends BaseActivity {

    private ReadStatusFragment readStatusFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        readStatusFragment = new ReadStatusFragment();

        // Defaults to false when the announcement_read_list_tab extra is missing. The value is
        // passed on unchanged for the fragment to use.
        boolean showUnRead = getIntent().getBooleanExtra("announcement_read_list_tab", false);
        String notice_id = getIntent().getStringExtra("notice_id");

        Log.i("tracelog", "nonononono:"+notice_id);

        Bundle args = new Bundle();
        args.putBoolean("announcement_read_list_tab", showUnRead);
        args.putString("notice_id", notice_id);
        readStatusFragment.setArguments(args);
        addFragment(readStatusFragment);
    }

    /**
     * Returns the fragment made in onCreate, or null if called before onCreate has run.
     */
    public ReadStatusFragment getReadStatusFragment() {
        return readStatusFragment;
    }
}
