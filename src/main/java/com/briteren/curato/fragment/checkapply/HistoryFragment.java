/*
 * Hosts a two-tab pager with a MyHistoryCheckFragment at position 0 and a MyHistoryApplyFragment
 * at position 1, and drives their loading. initViews wires the views, pager, tabs, search helper
 * and listeners in an order where later steps use what earlier ones created. Selecting a tab,
 * swiping the shared SwipeRefreshLayout, or receiving a matching EventBus string clears a child's
 * list and asks it to reload. Each reload passes this fragment's refresh layout so the child can
 * stop the spinner when data arrives. searchApplies reads both children's lists to build
 * filteredItems.
 */
package com.briteren.curato.fragment.checkapply;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.checkapply.CheckHistoryPagerAdapter;
import com.briteren.curato.adapter.checkapply.CheckListAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;
import com.briteren.curato.popup.SearchPopup;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HistoryFragment extends BackHandledFragment implements View.OnClickListener {

    /**
     * Root view handed to initViews, kept so the search helper can be built on it.
     */
    private View rootView;

    private CheckHistoryPagerAdapter mAdapter;
    private View search_btn;// 搜索按钮
    private SearchPopup searchController;
    private TabLayout tabLayout;
    NoScrollViewPager viewPager;
    SwipeRefreshLayout refreshLayout;

    /**
     * Both children are created once in findViews and reused by every reload, event and search
     * below.
     */
    MyHistoryCheckFragment mMyCheckFragment;
    MyHistoryApplyFragment mMyApplyFragment;

    /**
     * Rebuilt from scratch by each searchApplies call from the two children's current lists.
     */
    List<CheckApplyInfoBean.CheckApplyItemBean> filteredItems = new ArrayList<>();
    /**
     * Pager position of the last tab the user selected; it stays 0 until a selection happens, so a
     * swipe refresh before any tab change reloads the check tab.
     */
    int currentTab;
    String searchKeyword;
    CheckListAdapter listAdapter;

    @Override
    protected void initViews(View convertView, Bundle savedInstanceState) {
        rootView = convertView;

        // findViews must run before bindPagerAdapter, which adds the children it creates, and the
        // adapter must exist before bindTabLayout reads its count; listeners are attached last.
        setTitleText();
        findViews();
        bindPagerAdapter();
        bindTabLayout();
        initSearchListener();
        bindEvents();
    }

    private void findViews() {
        tabLayout = (TabLayout) findViewChecked(R.id.checkapply_history_tabs);
        viewPager = (NoScrollViewPager) findViewChecked(R.id.checkapply_history_viewpager);
        search_btn = findViewChecked(R.id.search_btn);
        refreshLayout = (SwipeRefreshLayout) findViewChecked(R.id.refreshView);
        // Spinner uses the app's main colour, the same colour as the selected tab text.
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.mainColor));

        mMyCheckFragment = new MyHistoryCheckFragment();
        mMyApplyFragment = new MyHistoryApplyFragment();

    }

    private void bindPagerAdapter() {

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mMyCheckFragment);
        fragmentList.add(mMyApplyFragment);

        // The cast requires the host activity to be a BaseActivity, whose fragment manager then
        // owns both child pages.
        mAdapter = new CheckHistoryPagerAdapter(((BaseActivity) activity).getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mAdapter);
    }


    private void bindTabLayout() {
        // setupWithViewPager creates one tab per adapter page, so the loop below finds tabs at
        // positions 0 and 1.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int fragmentCount = mAdapter.getCount();

        for (int i = 0; i < fragmentCount; i++) {
            final TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                // The inflated tab layout must contain views with ids title and num, which
                // updateTabColor reads on every selection change.
                tabAt.setCustomView(R.layout.curato_tab_btn_with_value);

                View customView = tabAt.getCustomView();
                TextView tvTitle = customView.findViewById(R.id.title);

                // Titles follow pager order: position 0 holds the check fragment, position 1 the
                // apply fragment.
                switch (i) {
                    case 0:
                        tvTitle.setText(getString(R.string.my_check));
                        break;

                    case 1:
                        tvTitle.setText(getString(R.string.my_apply));
                        break;
                }

                // The first tab is coloured by hand because the selection listener that normally
                // recolours tabs is only attached later, in bindEvents.
                if (i == 0) {
                    updateTabColor(tabAt, true);
                }
            }
        }
    }

    /**
     * Colours both the title and the count text of a tab: main colour when selected, first text
     * colour otherwise. Only tabs given a custom view in bindTabLayout can be passed, since the
     * custom view is read without a null check.
     */
    void updateTabColor(TabLayout.Tab tab, boolean isCheck) {

        TextView tvTitle = tab.getCustomView().findViewById(R.id.title);
        TextView tvNum = tab.getCustomView().findViewById(R.id.num);

        if (isCheck) {
            tvTitle.setTextColor(getResources().getColor(R.color.mainColor));
            tvNum.setTextColor(getResources().getColor(R.color.mainColor));
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.firstTextColor));
            tvNum.setTextColor(getResources().getColor(R.color.firstTextColor));
        }
    }

    private void bindEvents() {
        titleLeft.setOnClickListener(this);
        search_btn.setOnClickListener(this);
        search_btn.setOnClickListener(this);

        // Selecting a tab recolours it, records its position and reloads it from an empty list;
        // unselecting only greys it out; reselecting does nothing.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabColor(tab, true);
                currentTab = tab.getPosition();
                reloadCurrentTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabColor(tab, false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A pull on the shared layout reloads only the tab recorded in currentTab.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadCurrentTab();
            }
        });
    }

    /**
     * Replaces the child's list with an empty one, then loads with refreshing true, so the child's
     * response handler adopts the returned list and rebuilds its adapter. Positions other than 0
     * and 1 do nothing.
     */
    final void reloadCurrentTab() {
        switch (currentTab) {
            case 0:
                mMyCheckFragment.clearItems();
                mMyCheckFragment.loadData("", "", false, refreshLayout, true);
                break;

            case 1:
                mMyApplyFragment.clearItems();
                mMyApplyFragment.loadData("", "", false, refreshLayout, true);
                break;
        }

    }

    private void initSearchListener() {
        // The helper receives this fragment, the activity, the root view and the title header; it
        // is kept as a SearchPopup so onClick can clear it.
        searchController = new HistorySearchHelper(this, activity, rootView, titleHeader);
    }


    /**
     * Case-insensitive substring match on item names across both tabs, check items first and apply
     * items after. Example: "trip" matches "Business Trip". An empty string matches every item,
     * because contains("") is true.
     */
    void searchApplies(String s) {
        // Cleared first so repeated searches do not pile up earlier results.
        filteredItems.clear();
        List<CheckApplyInfoBean.CheckApplyItemBean> checkItems = mMyCheckFragment.getItems();
        List<CheckApplyInfoBean.CheckApplyItemBean> applyItems = mMyApplyFragment.getItems();

        // A child's list may be replaced at any time by clearItems or by a response, so the
        // current list is read fresh on each call.
        if (checkItems != null) {
            for (int i = 0; i < checkItems.size(); i++) {
                CheckApplyInfoBean.CheckApplyItemBean item = checkItems.get(i);
                if (item.getName().toLowerCase().contains(s.toLowerCase())) {
                    filteredItems.add(item);
                }
            }
        }

        if (applyItems != null) {
            for (int i = 0; i < applyItems.size(); i++) {
                CheckApplyInfoBean.CheckApplyItemBean item = applyItems.get(i);
                if (item.getName().toLowerCase().contains(s.toLowerCase())) {
                    filteredItems.add(item);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The search button resets the search helper; the title bar's left button closes the
        // hosting activity.
        if (id == R.id.search_btn) {
            searchController.clearSearch();
        } else if (id == R.id.tv_top_return_left) {
            closeActivity();
        }
    }

    private void setTitleText() {
        titleText.setText(getString(R.string.check_apply));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Used by MyHistoryCheckFragment for its first load; it returns null until findViews has run.
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * EventBus subscriber, enabled by useEventBus. Either of the two strings reloads both tabs
     * whatever tab is showing, so a created or modified application shows up in both lists; any
     * other string is ignored.
     */
    @Subscribe
    public void createApplySuccess(String event) {
        if (event.equals("create_apply_success") || event.equals("modify_apply_success")) {
            mMyApplyFragment.clearItems();
            mMyApplyFragment.loadData("", "", false, refreshLayout, true);
            mMyCheckFragment.clearItems();
            mMyCheckFragment.loadData("", "", false, refreshLayout, true);
        }
    }

}
