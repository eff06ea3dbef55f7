/*
 * Shows one person's attendance summary. The static launch method packs the user's details into
 * intent extras. onCreate reads them back under the same keys and passes them to
 * PerAttSummaryFragment.newInstance.
 */
package com.briteren.curato.activity.attendance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.attendance.PerAttSummaryFragment;

/**
 *个人考勤统计
 */

public class AttendancePerSumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        // If the extras are missing, sex defaults to 1 and isShowStatusBar to false. launch never
        // sets isShowStatusBar, so screens opened through it always pass false.
        PerAttSummaryFragment fragment = PerAttSummaryFragment.newInstance(getIntent().getStringExtra("user_id"),
                getIntent().getStringExtra("name"),
                getIntent().getStringExtra("position"),
                getIntent().getStringExtra("url"), getIntent().getIntExtra("sex", 1), getIntent().getBooleanExtra("isShowStatusBar", false));
        addFragment(fragment);
    }

    /**
     * Writes five extras, under the exact keys onCreate reads, and starts the activity from the
     * given context.
     */
    public static void launch(Context context, String userId, String name, String position, String imgUrl, int sex) {
        Intent intent = new Intent(context, AttendancePerSumActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("name", name);
        intent.putExtra("position", position);
        intent.putExtra("url", imgUrl);
        intent.putExtra("sex", sex);
        context.startActivity(intent);
    }
}
