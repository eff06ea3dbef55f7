/*
 * Hosts the read and unread pages of an announcement: a ViewPager with ReadedListFragment at index
 * 0 and ReadNotYetListFragment at index 1, linked to a TabLayout whose tabs use a custom view with
 * a title and a count. Fragment arguments choose the starting tab and the notice id. The child
 * pages read the id and the shared SwipeRefreshLayout back through getNoticeId and
 * getRefreshLayout and push counts in through setTabNum. Tab selection and pull-to-refresh go to
 * TabSelectListener and RefreshListener, which receive this fragment and use its package-visible
 * fields.
 */
package com.briteren.curato.fragment.announcement;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.announcement.AnnouncementReadStatusPagerAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ReadStatusFragment extends BackHandledFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    NoScrollViewPager viewPager;
    SwipeRefreshLayout refreshLayout;
    private AnnouncementReadStatusPagerAdapter pagerAdapter;
    ReadedListFragment readedFragment;
    ReadNotYetListFragment notYetFragment;
    private boolean showReadTab;
    int currentTab;
    String noticeId;
    private List<TabLayout.Tab> tabs = new ArrayList<>();

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Created here so setupPager can give them to the adapter and the listeners can reach them
        // through these fields.
        readedFragment = new ReadedListFragment();
        notYetFragment = new ReadNotYetListFragment();
        // A missing key reads as false, so the screen then starts on the unread tab.
        showReadTab = getArguments().getBoolean("announcement_read_list_tab");
        noticeId = getArguments().getString("notice_id");
        tabLayout = findViewChecked(R.id.tabs);
        viewPager = findViewChecked(R.id.viewpager);
        refreshLayout = findViewChecked(R.id.refreshView);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.mainColor));


        initTitle();


        setupPager();
        setupTabs();
        bindListeners();


    }

    private void setupPager() {

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(readedFragment);
        fragmentList.add(notYetFragment);

        pagerAdapter = new AnnouncementReadStatusPagerAdapter(
                ((BaseActivity) activity).getSupportFragmentManager(),
                fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // true opens the has-read page at index 0; false opens the not-yet-read page at index 1.
        if (showReadTab) {
            currentTab = 0;
        } else {
            currentTab = 1;
        }
        viewPager.setCurrentItem(currentTab);

    }


    private void setupTabs() {
        // setupWithViewPager creates the tabs from the adapter, so the custom views below must be
        // set after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The count comes from the adapter, two here, and positions 0 and 1 match the page order
        // in setupPager.
        int length = pagerAdapter.getCount();
        for (int i = 0; i < length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.curato_tab_btn_with_value);
                TextView titleView = tab.getCustomView().findViewById(R.id.title);
                TextView numView = tab.getCustomView().findViewById(R.id.num);
                switch (i) {
                    case 0:
                        titleView.setText(getString(R.string.has_read));
                        break;
                    case 1:
                        titleView.setText(getString(R.string.not_yet_read));
                        break;
                    default:
                        break;
                }
                // Only the starting tab is highlighted here; later colour changes go through
                // selectTabChild.
                if (i == currentTab) {
                    selectTabChild(tab, true);
                }
            }
            // A null tab is still added, so an index in tabs always equals the tab position that
            // setTabNum relies on.
            tabs.add(tab);


        }

    }


    /**
     * Colours both the title and the count with mainColor when selected and firstTextColor
     * otherwise.
     */
    void selectTabChild(TabLayout.Tab tab, boolean selected) {
        TextView titleView = tab.getCustomView().findViewById(R.id.title);
        TextView numView = tab.getCustomView().findViewById(R.id.num);
        if (selected) {
            titleView.setTextColor(getResources().getColor(R.color.mainColor));
            numView.setTextColor(getResources().getColor(R.color.mainColor));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.firstTextColor));
            numView.setTextColor(getResources().getColor(R.color.firstTextColor));
        }
    }

    /**
     * pos must be 0 or 1; num arrives already formatted by the pages, e.g. "(3)", and is shown as
     * is.
     */
    public void setTabNum(int pos, String num) {
        TextView numView = tabs.get(pos).getCustomView().findViewById(R.id.num);
        numView.setText(String.valueOf(num));


    }


    private void bindListeners() {
        tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
        titleLeft.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

    }


    private void initTitle() {
        titleText.setText(getString(R.string.read_or_not_read));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_read_status_list;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }
}
