/*
 * Row of equal-width bottom tabs driven by an AttendanceViewPager: setViewPager inflates one tab
 * per adapter page and installs a page-change listener that recolors icons and titles on each page
 * selection. Tab clicks only report the current and clicked index to a TabItemClickListener.
 * Swiping can be locked for every page or for listed positions through the pager's setNoScroll.
 */
package com.briteren.curato.view.attendance;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于“考勤”的底部Tab
 */

public class AttendanceBottomTabLayout extends LinearLayout {

    /**
     * selectedColor and unselectedColor are read from resources in init and used as title text
     * colors for the current tab and the others.
     */
    int selectedColor;
    ArgbEvaluator colorEvaluator;
    int unselectedColor;

    private int[][] tabIcons;
    private String[] tabTitles;
    private View[] tabViews;
    private AttendanceViewPager viewPager;
    private float offset;
    private int selectedIndex;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int lastPosition;
    private TabItemClickListener onTabItemClickListener;
    private boolean notScroll;
    private List<Integer> noScrollPositions = new ArrayList<>();

    public AttendanceBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Titles and icons hold three entries each, so the pager adapter must not have more than
        // three pages or setupTabs indexes past these arrays.
        tabTitles = new String[] {
                getTabText(R.string.attendance_menu_txt0),   // 考勤汇总
                getTabText(R.string.attendance_menu_txt2),   // 考勤记录
                getTabText(R.string.attendance_menu_txt3),   // 个人中心
        };

        tabIcons = new int[][] {
                {R.mipmap.n_att_sum_icon_nor, R.mipmap.n_att_sum_icon_pre},   //汇总
                {R.mipmap.n_att_record_icon_nor, R.mipmap.n_att_record_icon_pre},   //记录
                {R.mipmap.n_att_mine_icon_nor, R.mipmap.n_att_mine_icon_pre},   //个人中心
        };

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        colorEvaluator = new ArgbEvaluator();
        unselectedColor = getResources().getColor(R.color.firstTextColor);
        selectedColor = getResources().getColor(R.color.mainColor);
    }

    public AttendanceBottomTabLayout(Context context) {
        this(context, null);
    }

    public AttendanceBottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Positions listed here lock swiping when their page is selected; the list is kept by
     * reference, not copied.
     */
    public void setNoScollPosition(List<Integer> noScrollPositions){
        this.noScrollPositions = noScrollPositions;
    }

    /**
     * When true, every page selection locks swiping and the position list is ignored.
     */
    public void setNotScoll(boolean notScoll) {
        this.notScroll = notScoll;
    }

    /**
     * Clears existing tabs first; tabs are rebuilt only when the pager already has an adapter, so
     * set the adapter before calling this.
     */
    public void setViewPager(AttendanceViewPager viewPager) {
        removeAllViews();
        this.viewPager = viewPager;

        if (viewPager != null && viewPager.getAdapter() != null) {
            // This replaces any page-change listener on the pager; other code should register
            // through this layout's setOnPageChangeListener instead.
            viewPager.setOnPageChangeListener(new TabPageChangeListener());
            setupTabs();
        }
    }

    private void setupTabs() {
        PagerAdapter adapter = viewPager.getAdapter();
        TabClickListener clickListener = new TabClickListener();
        tabViews = new View[adapter.getCount()];

        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflated with this layout as parent but not attached, so getLayoutParams returns
            // LinearLayout params for the cast below.
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.attendance_main_bottom_tab, this, false);
            tabViews[i] = tabView;
            ImageView icon = (ImageView) tabView.findViewById(R.id.main_bottom_tab_icon);
            icon.setImageResource(tabIcons[i][0]);

            TextView bottom = (TextView) tabView.findViewById(R.id.main_bottom_tab_text);
            if (TextUtils.isEmpty(tabTitles[i])) {
                bottom.setVisibility(GONE);
            }
            bottom.setText(tabTitles[i]);

            if (tabView == null) {
                throw new IllegalStateException("tabView is null.");
            }

            LayoutParams params = (LayoutParams) tabView.getLayoutParams();
            // Zero width with weight 1 splits the row evenly; three tabs each take a third.
            params.width = 0;
            params.weight = 1;
            tabView.setOnClickListener(clickListener);
            addView(tabView);
            // Only the pager's current page starts with the selected icon, selected state and
            // selected color; other tabs keep the normal icon and the inflated text color.
            if (i == viewPager.getCurrentItem()) {
                icon.setImageResource(tabIcons[i][1]);
                tabView.setSelected(true);
                bottom.setTextColor(selectedColor);
            }
        }
    }

    public void setOnMyTabItemClickListener(TabItemClickListener onTabItemClickListener) {
        this.onTabItemClickListener = onTabItemClickListener;
    }

    /**
     * Only onPageSelected and onPageScrollStateChanged are forwarded to this listener;
     * onPageScrolled is not.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private class TabClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            // Finds the clicked tab's child index; fromIndex is the pager's current item and
            // targetIndex the clicked one, and the page is not changed here.
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View tabView = getChildAt(i);

                if (view == tabView) {
                    if (onTabItemClickListener != null)
                        onTabItemClickListener.onTabClick(view, viewPager.getCurrentItem(), i);

                    break;
                }
            }
        }
    }

    private class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        private int lastScrollState;

        @Override
        public void onPageSelected(int position) {
            // With notScroll set, swiping is always locked. Otherwise the loop leaves the flag
            // true if position is in the list and false if not: list [2] locks on page 2 and
            // unlocks on page 0. An empty list leaves the flag as it was.
            if (notScroll) {
                viewPager.setNoScroll(true);
            }else{
                if (noScrollPositions.size() > 0) {
                    for (int i = 0; i < noScrollPositions.size(); i++) {
                        if (position == noScrollPositions.get(i)) {
                            viewPager.setNoScroll(true);
                            break;
                        }else{
                            viewPager.setNoScroll(false);
                        }

                    }
                }
            }
            // Loops over child views but reads tabViews, so the children must be exactly the tabs
            // built in setupTabs.
            for (int i = 0, size = getChildCount(); i < size; i++) {
                ImageView icon = (ImageView) tabViews[i].findViewById(R.id.main_bottom_tab_icon);
                icon.setImageResource(position == i ? tabIcons[i][1] : tabIcons[i][0]);

                TextView bottom = (TextView) tabViews[i].findViewById(R.id.main_bottom_tab_text);
                bottom.setTextColor(position == i ? selectedColor : unselectedColor);
            }

            for (int i = 0, size = getChildCount(); i < size; i++) {
                View tabView = getChildAt(i);
                tabView.setSelected(position == i);
            }
            // The outside listener runs after the tabs are updated.
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position,
                                   final float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            lastScrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private String getTabText(int resId) {
        return getContext().getString(resId);
    }

    public interface TabItemClickListener {
        void onTabClick(View view, int fromIndex, int targetIndex);
    }
}
