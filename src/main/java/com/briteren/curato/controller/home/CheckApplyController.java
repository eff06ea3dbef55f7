/*
 * Builds the sign-off home screen: a top bar, a three-page pager of fragments (my check, my apply,
 * copied to me) joined to a tab strip, a pull-to-refresh layout and a search panel. initViews
 * wires these in a fixed order, registers on the default EventBus and selects the tab index read
 * from the main tab controller. A swipe or a create or modify success message clears the matching
 * fragments' items and has them reload into the shared refresh layout. The search filter reads the
 * items each fragment currently holds and loads nothing itself.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.checkapply.ApplyTypeMenuActivity;
import com.briteren.curato.activity.checkapply.HistoryActivity;
import com.briteren.curato.adapter.checkapply.CheckIndexPagerAdapter;
import com.briteren.curato.adapter.checkapply.CheckListAdapter;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.checkapply.CheckApplyInfoBean;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.fragment.checkapply.CheckApplyCopyToMeFragment;
import com.briteren.curato.fragment.checkapply.MyApplyFragment;
import com.briteren.curato.fragment.checkapply.MyCheckFragment;
import com.briteren.curato.popup.SearchPopup;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 签核首页 controller
 *
 */
public class CheckApplyController extends BaseController implements View.OnClickListener {

    //标题
    private TabLayout tabLayout;
    /**
     * Created once in bindViews and kept for the controller's life; these same instances go into
     * the pager, the refresh switch and the search filter, so replacing one here would leave those
     * holding different objects.
     */
    private MyCheckFragment checkFragment;
    private MyApplyFragment applyFragment;
    private CheckApplyCopyToMeFragment copyToMeFragment;
    NoScrollViewPager viewPager;
    private CheckIndexPagerAdapter pagerAdapter;
    //签核详情列表
    CheckListAdapter listAdapter;
    /**
     * Index of the page to load and show: 0 my check, 1 my apply, 2 copied to me, matching the
     * fragment order in initPager and the switches in initTabs and refreshCurrent; any other value
     * falls to the default branches and loads nothing.
     */
    int currentTab;

    //右上角
    private ImageView rightButton;
    private TextView titleView;
    private ImageView todayButton;
    private View searchButton;
    private RelativeLayout titleHeader;
    private SearchPopup searchPanel;

    String keyword;

    //搜索过滤后的结果
    List<CheckApplyInfoBean.CheckApplyItemBean> filteredItems = new ArrayList<>();

    private SwipeRefreshLayout refreshLayout;

    private boolean autoRefresh = true;

    public CheckApplyController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_check_apply;
    }

    @Override
    protected void initViews(View rootView, View rootView2) {
        // Paired with the unregister in onRelease; createApplySuccess receives String posts only
        // while this registration stands.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // bindViews must come first because it creates the fragments initPager places and finds
        // the tab layout and pager; bindTopBar must precede initSearch and bindListeners, which
        // use titleHeader and the top-bar icons.
        bindViews(rootView2);
        bindTopBar(rootView);
        initPager();
        // currentTab still holds its default 0 here, so initTabs colors the first tab as selected
        // whatever index is chosen below.
        initTabs();
        initRefresh(rootView2);
        initSearch();
        bindListeners();

        currentTab = ((MainActivity) context).getHomeFragment().getMainTabController().getCheckApplyIndex();
        // A negative index from the main tab controller is clamped to the first page.
        if (currentTab < 0) {
            currentTab = 0;
        }
        setCurrentTab(currentTab);
    }

    private void bindViews(View rootView) {
        tabLayout = (TabLayout) rootView.findViewById(R.id.checkapply_tabs);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.checkapply_viewpager);
        searchButton = rootView.findViewById(R.id.search_btn);

        // Made here rather than in initPager so filterItems, refreshCurrent and createApplySuccess
        // reach the pager's pages through these fields.
        checkFragment = new MyCheckFragment();
        applyFragment = new MyApplyFragment();
        copyToMeFragment = new CheckApplyCopyToMeFragment();
    }

    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(checkFragment);
        fragments.add(applyFragment);
        fragments.add(copyToMeFragment);
        // List order fixes page indices 0, 1 and 2 for the whole class; context must be a
        // BaseActivity to supply the support fragment manager.
        pagerAdapter = new CheckIndexPagerAdapter(((BaseActivity) context).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

    }

    private void initTabs() {
        // setupWithViewPager creates one tab per pager page, so the loop below can fetch tabs 0 to
        // getCount()-1 and give each the custom layout whose title and num views setTabSelected
        // recolors.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int tabCount = pagerAdapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.curato_tab_btn_with_value);
                TextView title = (TextView) (tab.getCustomView().findViewById(R.id.title));
                switch (i) {
                    case 0:
                        title.setText(context.getString(R.string.my_check));
                        break;
                    case 1:
                        title.setText(context.getString(R.string.my_apply));
                        break;
                    case 2:
                        title.setText(context.getString(R.string.copy_to_me));
                        break;
                    default:
                        break;
                }
                if (i == currentTab) {
                    setTabSelected(tab, true);
                }
            }
        }
    }

    private void bindTopBar(View view) {
        menuIcon = (ImageView) view.findViewById(R.id.tv_top_left);
        rightButton = (ImageView) view.findViewById(R.id.iv_top_right);
        titleView = (TextView) view.findViewById(R.id.tv_top_title);
        todayButton = (ImageView) view.findViewById(R.id.iv_top_today);
        titleHeader = (RelativeLayout) view.findViewById(R.id.title_header);
        todayButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
        String title = context.getResources().getString(R.string.check_apply);
        titleView.setText(title);
        rightButton.setImageResource(R.drawable.report_add_new_btn_selector);
        todayButton.setImageResource(R.drawable.selector_apply_check_history_btn);
    }

    private void initRefresh(View rootView2) {
        refreshLayout = (SwipeRefreshLayout) rootView2.findViewById(R.id.refreshView);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.mainColor));
        refreshLayout
                .setOnRefreshListener(
                        () -> {
                            refreshCurrent(true);
                        });
    }

    /**
     * Works only on tabs that already carry the custom view set in initTabs, since it looks up the
     * title and num children; selected tabs take mainColor and the rest firstTextColor.
     */
    void setTabSelected(TabLayout.Tab tab, boolean selected) {
        TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
        TextView num = (TextView) tab.getCustomView().findViewById(R.id.num);
        if (selected) {
            title.setTextColor(context.getResources().getColor(R.color.mainColor));
            num.setTextColor(context.getResources().getColor(R.color.mainColor));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.firstTextColor));
            num.setTextColor(context.getResources().getColor(R.color.firstTextColor));
        }
    }

    private void initSearch() {
        // Needs titleHeader from bindTopBar and the root view, so it has to run after bindTopBar.
        searchPanel = new CheckApplyPickerPanel(this, context, this.getRootView(), titleHeader);
    }

    /**
     * Rebuilds filteredItems in place from the fragments' current lists, in the order
     * copied-to-me, check, apply, keeping items whose name contains str ignoring case. A null list
     * is skipped, an empty str keeps every item, and an item in two lists is added twice. Example:
     * str "Tr" keeps "Travel" and "trip" but not "Leave".
     */
    void filterItems(String str) {
        filteredItems.clear();
        List<CheckApplyInfoBean.CheckApplyItemBean> applyInfoBeans = copyToMeFragment.getApplyItems();
        List<CheckApplyInfoBean.CheckApplyItemBean> checkItems = checkFragment.getItems();
        List<CheckApplyInfoBean.CheckApplyItemBean> applyItems = applyFragment.getItems();
        if (applyInfoBeans != null) {
            for (int i = 0; i < applyInfoBeans.size(); i++) {
                CheckApplyInfoBean.CheckApplyItemBean applyItem = applyInfoBeans.get(i);
                if (applyItem.getName().toLowerCase().contains(str.toLowerCase())) {
                    filteredItems.add(applyItem);
                }
            }
        }
        if (checkItems != null) {
            for (int i = 0; i < checkItems.size(); i++) {
                CheckApplyInfoBean.CheckApplyItemBean applyItem = checkItems.get(i);
                if (applyItem.getName().toLowerCase().contains(str.toLowerCase())) {
                    filteredItems.add(applyItem);
                }
            }
        }
        if (applyItems != null) {
            for (int i = 0; i < applyItems.size(); i++) {
                CheckApplyInfoBean.CheckApplyItemBean applyItem = applyItems.get(i);
                if (applyItem.getName().toLowerCase().contains(str.toLowerCase())) {
                    filteredItems.add(applyItem);
                }
            }
        }
    }

    private void bindListeners() {
        menuIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        todayButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        tabLayout.setOnTabSelectedListener(new CheckApplyTabListener(this));
    }

    /**
     * Clears the current page's fragment before it reloads, passing empty strings for the first
     * two arguments and the shared refreshLayout; isRefresh is passed through, true from both the
     * swipe listener and setCurrentTab.
     */
    public void refreshCurrent(boolean isRefresh) {
        switch (currentTab) {
            case 0:
                checkFragment.clearItems();
                checkFragment.loadData("", "", isRefresh, refreshLayout, true);
                break;
            case 1:
                applyFragment.clearItems();
                applyFragment.loadData("", "", isRefresh, refreshLayout, true);
                break;
            case 2:
                copyToMeFragment.resetApplyItems();
                copyToMeFragment.loadApplies("", "", isRefresh, refreshLayout, true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // The menu icon notifies HomeFragment listeners, the right icon opens the apply-type menu,
        // and the today slot, hidden by bindTopBar but carrying the history icon, opens
        // HistoryActivity.
        switch (v.getId()) {
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;
            case R.id.iv_top_right:
                Intent intent = new Intent(context, ApplyTypeMenuActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_top_today:
                Intent history = new Intent(context, HistoryActivity.class);
                context.startActivity(history);
                break;
            case R.id.search_btn:
                searchPanel.clearSearch();
                break;
            default:
                break;
        }
    }

    /**
     * EventBus delivers every posted String here; only the create and modify success messages act,
     * and they reload all three pages rather than only the current one.
     */
    @Subscribe
    public void createApplySuccess(String message) {
        if (message.equals("create_apply_success") || message.equals("modify_apply_success")) {
            checkFragment.clearItems();
            checkFragment.loadData("", "", true, refreshLayout, true);
            applyFragment.clearItems();
            applyFragment.loadData("", "", true, refreshLayout, true);
            copyToMeFragment.resetApplyItems();
            copyToMeFragment.loadApplies("", "", true, refreshLayout, true);
        }
    }

    /**
     * The page switch is posted 200 ms later on a Handler bound to the calling thread, and the
     * runnable reads the field when it runs, so a second call within that delay decides which page
     * is shown.
     */
    public void setCurrentTab(int currentTab) {
        refreshCurrent(true);
        this.currentTab = currentTab;
        new Handler().postDelayed(() -> viewPager.setCurrentItem(CheckApplyController.this.currentTab), 200);
    }

    /**
     * Undoes the registration made in initViews, so the bus no longer holds this controller.
     */
    @Override
    public void onRelease() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

}
