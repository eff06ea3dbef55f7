/*
 * Opens a report's detail screen: the report id and the id list string from the starting intent
 * are copied under the same keys into the fragment's arguments, and pressing back posts a refresh
 * notice before closing.
 */
package com.briteren.curato.activity.report;

import android.os.Bundle;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.fragment.report.ReportDetailFragment;

import org.greenrobot.eventbus.EventBus;

public class ReportDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default);

        ReportDetailFragment detailFragment = new ReportDetailFragment();
        String id = getIntent().getStringExtra("reportId");
        String ids = getIntent().getStringExtra("reportIds");
        Bundle bundle = new Bundle();
        bundle.putString("reportId", id);
        bundle.putString("reportIds", ids);
        detailFragment.setArguments(bundle);
        addFragment(detailFragment);
    }

    @Override
    public void onBackPressed() {
        // The String event is posted before super runs. Closing the screen any other way than this
        // back press does not pass through this post.
        EventBus.getDefault().post("update_report");
        super.onBackPressed();
    }
}
