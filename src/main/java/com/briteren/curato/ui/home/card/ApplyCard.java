/*
 * Builds the home-screen card that lists applications awaiting this user's approval and
 * applications already handled, placing each list as a RecyclerView page inside an
 * AutoAdapterViewPager. The user's permissions and which lists hold data decide what the card
 * shows: two pages switched by tabs, one page under a plain header, or nothing. Page views are
 * registered with the pager by position before the adapter is set. ApplyPageChangeListener and
 * ApplyTabPageListener are wired from here and react to page changes by resizing the pager and
 * recoloring the tab labels.
 */
package com.briteren.curato.ui.home.card;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.employee.StaffVPAdapter;
import com.briteren.curato.adapter.homepager.HomeApplyAdapter;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.view.AutoAdapterViewPager;
import com.briteren.curato.view.CardHeadItem;

import java.util.ArrayList;
import java.util.List;

public class ApplyCard extends HomeCard {
    private TabLayout tabLayout;
    private CardHeadItem headItem;
    private View divider;
    private RelativeLayout tabLayoutContainer;
    /**
     * Package-private so ApplyPageChangeListener can read it in its constructor; it is assigned in
     * initViews, which runs from the HomeCard constructor.
     */
    AutoAdapterViewPager viewPager;

    public ApplyCard(Activity activity, View rootView, boolean collapsed) {
        super(activity, rootView, collapsed);
    }

    @Override
    protected void initViews(View view) {
        // All lookups read from the root view given to the HomeCard constructor, so a missing id
        // leaves a null that the calls below would dereference.
        cardView = (CardView) view.findViewById(R.id.apply_card);
        tabLayout = (TabLayout) view.findViewById(R.id.applyTab);
        headItem = (CardHeadItem) view.findViewById(R.id.itemApply);
        divider = view.findViewById(R.id.applyLine);
        tabLayoutContainer = (RelativeLayout) view.findViewById(R.id.applyTabLayout);
        viewPager = (AutoAdapterViewPager) view.findViewById(R.id.applyViewPager);
        // Header and divider start hidden; showBothTabs, showCheckHeader and showApplyHeader
        // decide later whether the header or the tab strip is visible.
        divider.setVisibility(View.GONE);
        headItem.setVisibility(View.GONE);
        // Registered once, here, so the pager's height is recomputed on every page selection,
        // whichever data method built the pages.
        viewPager.addOnPageChangeListener(new ApplyPageChangeListener(this));
    }

    /**
     * Initial fill. With both create and approve rights, the card gets two pages under tabs:
     * pending at position 0 and handled at position 1. With create rights only, it gets the
     * handled page alone under the apply header. Otherwise the card is hidden. Pages are built
     * even for null or empty lists, unlike updateApplyData. Both builders get true, so non-empty
     * lists shorter than three are padded in place.
     */
    public void setApplyData(List<HomePagerBean.HomeApplyBean> pendingData, List<HomePagerBean.HomeApplyBean> handledData) {
        if (AuthorityPermissions.canApplyCreate(activity) && AuthorityPermissions.canApplyApprove(activity)) {
            cardView.setVisibility(View.VISIBLE);
            List<View> in = new ArrayList<>();
            View pendingView = createApplyPage(pendingData, true);
            View handledView = createOtherPage(handledData, true);
            // These positions match the order in which the views are added to the adapter list, so
            // page 0 is the pending list and page 1 the handled list.
            viewPager.setObjectForPosition(pendingView, 0);
            viewPager.setObjectForPosition(handledView, 1);
            in.add(pendingView);
            in.add(handledView);
            StaffVPAdapter adapter = new StaffVPAdapter(in);
            viewPager.setAdapter(adapter);
            showBothTabs();
        } else if (AuthorityPermissions.canApplyCreate(activity) && !AuthorityPermissions.canApplyApprove(activity)) {
            cardView.setVisibility(View.VISIBLE);
            List<View> in = new ArrayList<>();
            View handledView = createOtherPage(handledData, true);
            viewPager.setObjectForPosition(handledView, 0);
            in.add(handledView);
            StaffVPAdapter adapter = new StaffVPAdapter(in);
            viewPager.setAdapter(adapter);
            showApplyHeader();
        } else {
            // Only the inner CardView is hidden here, whereas updateApplyData toggles rootView.
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Refresh after new data, treating null and empty alike. With both rights: pending of 2 items
     * and handled null gives one pending page under the check header. Pending empty and handled of
     * 4 gives one handled page under the apply header. Both non-empty gives two tabbed pages, and
     * both empty hides the root. The builders get false here, so lists are never padded.
     */
    public void updateApplyData(List<HomePagerBean.HomeApplyBean> pendingData, List<HomePagerBean.HomeApplyBean> handledData) {
        if (AuthorityPermissions.canApplyCreate(activity) && AuthorityPermissions.canApplyApprove(activity)) {
            if ((null == pendingData || pendingData.isEmpty()) && (null == handledData || handledData.isEmpty())) {
                rootView.setVisibility(View.GONE);
            } else {
                if (null != pendingData && !pendingData.isEmpty() && (null == handledData || handledData.isEmpty())) {
                    rootView.setVisibility(View.VISIBLE);
                    List<View> in = new ArrayList<>();
                    View pendingView = createApplyPage(pendingData, false);
                    viewPager.setObjectForPosition(pendingView, 0);
                    in.add(pendingView);
                    StaffVPAdapter adapter = new StaffVPAdapter(in);
                    viewPager.setAdapter(adapter);
                    showCheckHeader();
                } else if ((null == pendingData || pendingData.isEmpty()) && (null != handledData && !handledData.isEmpty())) {
                    rootView.setVisibility(View.VISIBLE);
                    List<View> in = new ArrayList<>();
                    View handledView = createOtherPage(handledData, false);
                    viewPager.setObjectForPosition(handledView, 0);
                    in.add(handledView);
                    StaffVPAdapter adapter = new StaffVPAdapter(in);
                    viewPager.setAdapter(adapter);
                    showApplyHeader();
                } else if (null != pendingData && !pendingData.isEmpty() && null != handledData && !handledData.isEmpty()) {
                    rootView.setVisibility(View.VISIBLE);
                    List<View> in = new ArrayList<>();
                    View pendingView = createApplyPage(pendingData, false);
                    View handledView = createOtherPage(handledData, false);
                    viewPager.setObjectForPosition(pendingView, 0);
                    viewPager.setObjectForPosition(handledView, 1);
                    in.add(pendingView);
                    in.add(handledView);
                    StaffVPAdapter adapter = new StaffVPAdapter(in);
                    viewPager.setAdapter(adapter);
                    showBothTabs();
                }
            }
        } else if (AuthorityPermissions.canApplyCreate(activity) && !AuthorityPermissions.canApplyApprove(activity)) {
            // Create-only users see just the handled list; pendingData is ignored.
            if (null == handledData || handledData.isEmpty()) {
                rootView.setVisibility(View.GONE);
            } else if (null != handledData && !handledData.isEmpty()) {
                rootView.setVisibility(View.VISIBLE);
                List<View> in = new ArrayList<>();
                View handledView = createOtherPage(handledData, false);
                viewPager.setObjectForPosition(handledView, 0);
                in.add(handledView);
                StaffVPAdapter adapter = new StaffVPAdapter(in);
                viewPager.setAdapter(adapter);
                showApplyHeader();
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the pending page. It is a RecyclerView made in code with full width and content
     * height and a vertical LinearLayoutManager. Its HomeApplyAdapter is built with true, and item
     * clicks go to PendingApplyClickListener.
     */
    private View createApplyPage(List<HomePagerBean.HomeApplyBean> data, boolean isCollapsed) {
        RecyclerView recyclerView = new RecyclerView(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        recyclerView.setLayoutParams(params);
        // With isCollapsed true, a non-empty list shorter than three is topped up in place with
        // blank beans, changing the caller's list: one item becomes three with two blanks
        // appended. A null or empty list is left as is.
        if (isCollapsed) {
            while (null != data && !data.isEmpty() && data.size() < 3) {
                data.add(new HomePagerBean.HomeApplyBean());
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        HomeApplyAdapter adapter = new HomeApplyAdapter(data, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new PendingApplyClickListener(this));
        return recyclerView;
    }

    /**
     * Same construction as createApplyPage, but the adapter gets false and clicks go to
     * HandledApplyClickListener, which opens details in mode 0 instead of 1.
     */
    private View createOtherPage(List<HomePagerBean.HomeApplyBean> data, final boolean isCollapsed) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        if (isCollapsed) {
            while (null != data && !data.isEmpty() && data.size() < 3) {
                data.add(new HomePagerBean.HomeApplyBean());
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        HomeApplyAdapter adapter = new HomeApplyAdapter(data, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HandledApplyClickListener(this));
        return recyclerView;
    }

    /**
     * Switches to tab mode. It hides the header and divider, then rebuilds the strip with the
     * check tab first and the apply tab second, matching pager positions 0 and 1. Tabs and pager
     * are then linked in both directions.
     */
    private void showBothTabs() {
        divider.setVisibility(View.GONE);
        headItem.setVisibility(View.GONE);
        // Clearing first stops repeated calls from stacking duplicate tabs.
        tabLayout.removeAllTabs();
        tabLayoutContainer.setVisibility(View.VISIBLE);
        TextView checkTabText = buildCheckTab();
        TextView applyTabText = buildApplyTab();
        // The check tab starts highlighted to match page 0; ApplyTabPageListener repeats this
        // coloring on later page changes.
        checkTabText.setTextColor(AppUtils2.getColor(R.color.mainColor));
        applyTabText.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
        // Tab taps move the pager; the page listener below moves the tab selection and colors back
        // when the user swipes.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new ApplyTabPageListener(this, tabLayout, checkTabText, applyTabText));
    }

    /**
     * Single-page header for the pending list, reusing the icon and title of the first tab.
     */
    private void showCheckHeader() {
        divider.setVisibility(View.VISIBLE);
        headItem.setVisibility(View.VISIBLE);
        tabLayoutContainer.setVisibility(View.GONE);
        headItem.setIcon(R.mipmap.n_home_check_icon);
        headItem.setTitle(R.string.home_str1);
        headItem.getTvSubTitle().setVisibility(View.GONE);
    }

    /**
     * Single-page header for the handled list, with the apply icon and title of the second tab.
     */
    private void showApplyHeader() {
        divider.setVisibility(View.VISIBLE);
        headItem.setVisibility(View.VISIBLE);
        tabLayoutContainer.setVisibility(View.GONE);
        headItem.setIcon(R.mipmap.n_home_apply_icon);
        headItem.setTitle(R.string.home_str2);
        headItem.getTvSubTitle().setVisibility(View.GONE);
    }

    /**
     * Inflates a custom tab view, appends it to tabLayout as a side effect and returns its label
     * for recoloring, so the order of calls fixes each tab's position.
     */
    private TextView buildCheckTab() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_head_title, null);
        TextView textView = (TextView) view.findViewById(R.id.tabtext);
        textView.setText(AppUtils2.getString(R.string.home_str1));
        ImageView icon = (ImageView) view.findViewById(R.id.tabicon);
        icon.setImageResource(R.mipmap.n_home_check_icon);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        return textView;
    }

    private TextView buildApplyTab() {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_head_title, null);
        TextView textView = (TextView) view.findViewById(R.id.tabtext);
        textView.setText(AppUtils2.getString(R.string.home_str2));
        ImageView icon = (ImageView) view.findViewById(R.id.tabicon);
        icon.setImageResource(R.mipmap.n_home_apply_icon);
        tabLayout.addTab(tabLayout.newTab().setCustomView(view));
        return textView;
    }

    @Override
    protected void onExpandChanged(boolean isCollapsed) {
        // do nothing now
    }
}
