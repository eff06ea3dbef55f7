/*
 * Builds the attendance home page as a pager of fragments whose contents depend on permission.
 * With attendance statistics permission, the pager holds a summary page, a record page and a
 * personal summary page, switched through a bottom tab bar. Without it, only the personal summary
 * page is built and the tab bar is hidden. The top-left button returns to the home fragment, and
 * the top-right button opens the personal summary activity.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.attendance.AttendancePerSumActivity;
import com.briteren.curato.adapter.attendance.AttendanceMainAdapter;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.fragment.attendance.AttendanceRecordFragment;
import com.briteren.curato.fragment.attendance.AttendanceSummaryFragment;
import com.briteren.curato.fragment.attendance.PerAttSummaryFragment;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.view.attendance.AttendanceBottomTabLayout;
import com.briteren.curato.view.attendance.AttendanceViewPager;

import java.util.ArrayList;
import java.util.List;

public class AttendanceNewController extends BaseController implements View.OnClickListener {
    private AttendanceViewPager viewPager;
    private AttendanceBottomTabLayout bottomTabLayout;
    private AttendanceMainAdapter pagerAdapter;
    /**
     * Assigned only in the multi-tab branch, so it stays null for users without statistics
     * permission.
     */
    AttendanceRecordFragment recordFragment;
    TextView titleView;
    TextView rightButton;

    public AttendanceNewController(Context context) {
        super(context);
    }

    private void initTopBar(View view) {
        menuIcon = (ImageView) view.findViewById(R.id.tv_top_left);
        rightButton = (TextView) view.findViewById(R.id.tv_top_right);
        titleView = (TextView) view.findViewById(R.id.tv_top_title);
        rightButton.setVisibility(View.GONE);
        menuIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected boolean hasTitleBar(){
        return true;
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_main;
    }

    @Override
    protected void initViews(View topView, View contentView) {
        initTopBar(topView);
        // This permission check picks the title and also decides whether initTabs or initSingleTab
        // builds the pages.
        if (AuthorityPermissions.canAttendanceStat(context)) {
            titleView.setText(R.string.att_str5);
            initTabs(contentView);
        } else {
            titleView.setText(R.string.att_str8);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, AppUtils2.getResources().getDrawable(R.drawable.selector_sign_sum_right_btn), null);
            initSingleTab(contentView);
        }
    }
    /**
     * Exposed so other classes can change the title that initViews sets.
     */
    public TextView getTitleView() {
        return titleView;
    }


    private void initTabs(View view) {
        // tabs
        List<Fragment> list = new ArrayList<>();
        AttendanceSummaryFragment sumFragment = new AttendanceSummaryFragment();
        recordFragment = new AttendanceRecordFragment();
        PerAttSummaryFragment perAttSummaryFragment = new PerAttSummaryFragment();

        Bundle bundle = new Bundle();
        // Both branches pass isShowToolbar false to the personal summary page through its
        // arguments bundle.
        bundle.putBoolean("isShowToolbar", false);
        perAttSummaryFragment.setArguments(bundle);
        list.add(sumFragment);
        list.add(recordFragment);
        list.add(perAttSummaryFragment);
        // The context must be a MainActivity, whose support fragment manager holds the page
        // fragments.
        pagerAdapter = new AttendanceMainAdapter(((MainActivity) context).getSupportFragmentManager(), list);
        viewPager = (AttendanceViewPager) view.findViewById(R.id.tab_pager);
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count. With 3 pages and a limit of 3, both other pages stay
        // within the retained range of whichever page is current.
        viewPager.setOffscreenPageLimit(list.size());

        bottomTabLayout = (AttendanceBottomTabLayout) view.findViewById(R.id.main_bottom_tablayout);
        ArrayList<Integer> noScroll = new ArrayList<>();
        bottomTabLayout.setNoScollPosition(noScroll);
        bottomTabLayout.setViewPager(viewPager);
        viewPager.setNoScroll(true);
        // Tab listeners are bound only in this branch, since the single-page layout hides its tab
        // bar.
        bindTabListeners();
    }


    private void initSingleTab(View view) {
        List<Fragment> fragments = new ArrayList<>();
        PerAttSummaryFragment perAttSummaryFragment = new PerAttSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowToolbar", false);
        perAttSummaryFragment.setArguments(bundle);
        rightButton.setVisibility(View.GONE);
        fragments.add(perAttSummaryFragment);

        pagerAdapter = new AttendanceMainAdapter(((MainActivity)context).getSupportFragmentManager(), fragments);
        viewPager = (AttendanceViewPager) view.findViewById(R.id.tab_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(fragments.size());
        bottomTabLayout = ((AttendanceBottomTabLayout) view.findViewById(R.id.main_bottom_tablayout));
        bottomTabLayout.setVisibility(View.GONE);
        viewPager.setNoScroll(true);
    }


    private void bindTabListeners() {
        bottomTabLayout.setOnMyTabItemClickListener((view, oldPosition, currentPosition) -> {
            // A tap on the tab that is already selected does nothing.
            if (oldPosition == currentPosition){
                return;
            }
            switchTab(currentPosition);
        });

        bottomTabLayout.setOnPageChangeListener(new AttendanceNewPageListener(this));
    }

    private void switchTab(int index) {
        // Passing true asks the pager for a smooth scroll to the page.
        viewPager.setCurrentItem(index, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;
            case R.id.tv_top_right:
                context.startActivity(new Intent(context, AttendancePerSumActivity.class));
                break;
        }
    }
}
