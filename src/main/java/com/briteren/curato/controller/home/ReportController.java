/*
 * Drives the report home screen: initViews finds the views, seeds both date ranges, puts the two
 * list fragments into the pager behind custom tabs and attaches the listeners, each of which is
 * given this controller. Every date is kept twice, as text in the date views and as a yyyy-MM-dd
 * string in beginDate, endDate or singleDate. requestReport reads only the strings, so a date
 * change must update them before it reloads. switchTab may run before initViews; it then only
 * stores tabIndex, which initTabs and the delayed first load later honour. handleEvent reloads my
 * reports after a report is created elsewhere.
 */
package com.briteren.curato.controller.home;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.adapter.checkapply.CheckIndexPagerAdapter;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.fragment.report.MyReportFragment;
import com.briteren.curato.fragment.report.MyUnderReportFragment;
import com.briteren.curato.popup.ReportEntrancePopup;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.ArrowLinearLayout;
import com.briteren.curato.view.DoubleDateLinearLayout;
import com.briteren.curato.view.NoScrollViewPager;
import com.briteren.curato.view.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表首页: tab 0 lists my reports over a date range (the last 30 days at first), tab 1 my team's
 * reports of one day (today at first). Both lists are fragments in a pager; the pull-to-refresh
 * and the date pickers reload the list of the current tab.
 */
public class ReportController extends BaseController implements View.OnClickListener {

    /**
     * Created in initViews and null until then, which handleEvent checks before reloading.
     */
    MyReportFragment myReportFragment;
    MyUnderReportFragment myUnderReportFragment;
    SwipeRefreshLayout refreshLayout;
    NoScrollViewPager viewPager;
    /** 双日期 (my reports) */
    DoubleDateLinearLayout doubleDateLayout;
    View dateLayout;
    /** 单日期 (team reports) */
    ArrowLinearLayout singleDateLayout;
    /**
     * Index of the tab to show. switchTab sets it, possibly before the views exist, and it is read
     * once the tabs are built.
     */
    int tabIndex = 0;
    /** The team list loads the first time its tab is selected. */
    boolean firstLoad = true;

    private TabLayout tabLayout;
    private CheckIndexPagerAdapter pagerAdapter;
    /**
     * yyyy-MM-dd strings of my reports' range. requestReport compares and sends these, not the
     * text shown in doubleDateLayout.
     */
    private String beginDate;
    private String endDate;
    /**
     * yyyy-MM-dd day of the team list. It starts equal to endDate, that is today.
     */
    private String singleDate;

    public ReportController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_report;
    }

    @Override
    protected void initViews(View topView, View rootView) {
        initTopBar(topView);
        tabLayout = (TabLayout) rootView.findViewById(R.id.report_tabs);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.report_viewpager);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshView);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.mainColor));
        ArrowLinearLayout doubleDateContainer = (ArrowLinearLayout) rootView.findViewById(R.id.report_double_date);
        // dateLayout is the outer container view itself, not the DoubleDateLinearLayout placed
        // inside it.
        dateLayout = doubleDateContainer;
        singleDateLayout = (ArrowLinearLayout) rootView.findViewById(R.id.report_single_date);

        // Built in code and put into its container, as MyReportFromMemberListFragment does.
        doubleDateLayout = new DoubleDateLinearLayout(context);
        doubleDateContainer.setContainer(doubleDateLayout);
        doubleDateContainer.setIcon(R.mipmap.n_sign_date_icon);
        initDates();

        myReportFragment = new MyReportFragment();
        myUnderReportFragment = new MyUnderReportFragment();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(myReportFragment);
        fragments.add(myUnderReportFragment);
        // The pages follow the list order: page 0 is my reports and page 1 the team reports,
        // matching the titles initTabs gives. The context must be a BaseActivity, or this cast
        // throws.
        pagerAdapter = new CheckIndexPagerAdapter(((BaseActivity) context).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter, because setupWithViewPager builds one tab for each adapter
        // page.
        initTabs();

        // Each listener gets this controller, so it can read and write the date strings and call
        // requestReport.
        doubleDateLayout.setOnUpdateBeginTimeListener(new ReportBeginDateListener(this));
        doubleDateLayout.setOnUpdateEndTimeListener(new ReportEndDateListener(this));
        singleDateLayout.setOnUpdateTxtListener(new ReportArrowSelectListener(this));
        refreshLayout.setOnRefreshListener(new ReportRefreshListener(this));
        tabLayout.addOnTabSelectedListener(new ReportTabListener(this));

        // The lists get their presenters when the pager has created their views.
        new Handler().postDelayed(() -> {
            // Tab 0 is the pager's first page, so its list is requested directly. Any other stored
            // index is selected instead, which hands the first load to the tab listener.
            if (tabIndex == 0) {
                requestReport();
            } else {
                selectTab(tabIndex);
            }
        }, 200);
    }

    private void initTopBar(View topView) {
        menuIcon = (ImageView) topView.findViewById(R.id.tv_top_left);
        menuIcon.setOnClickListener(this);
        ((TextView) topView.findViewById(R.id.tv_top_title)).setText(R.string.menu_report);
        ImageView addIcon = (ImageView) topView.findViewById(R.id.iv_top_right);
        addIcon.setImageResource(R.drawable.report_add_new_btn_selector);
        // 无写报告权限时隐藏新建按钮
        addIcon.setVisibility(AuthorityPermissions.canReportWrite(context) ? View.VISIBLE : View.GONE);
        addIcon.setOnClickListener(this);
    }

    /**
     * My reports: the last 30 days up to today; team reports: today.
     */
    private void initDates() {
        int year = DateUtils.currentYear();
        int month = DateUtils.currentMonth();
        int day = DateUtils.currentDayOfMonth();
        // addDays takes Calendar's 0-based month and returns a 1-based one.
        int[] begin = DateUtils.addDays(year, month - 1, day, -30);

        // begin holds the year, the 1-based month and the day; month and day are padded here, e.g.
        // 2 and 3 become "02" and "03".
        doubleDateLayout.setBeginDate(begin[0], DateTimeUtils.twoDigit(begin[1]), DateTimeUtils.twoDigit(begin[2]));
        doubleDateLayout.setEndDate(year, DateTimeUtils.twoDigit(month), DateTimeUtils.twoDigit(day));
        // Built in the same yyyy-MM-dd form as the picker text, so that isNotAfterDate can compare
        // begin with end.
        setBeginDate(begin[0] + "-" + DateTimeUtils.twoDigit(begin[1]) + "-" + DateTimeUtils.twoDigit(begin[2]));
        setEndDate(year + "-" + DateTimeUtils.twoDigit(month) + "-" + DateTimeUtils.twoDigit(day));

        // Reads the end date set just above, so it must stay after setEndDate.
        setSingleDate(getEndDate());
        singleDateLayout.setIcon(R.mipmap.n_sign_date_icon);
        singleDateLayout.setContentTxt(getSingleDate());
        singleDateLayout.enableDatePicker();
    }

    private void initTabs() {
        // setupWithViewPager replaces the tabs with one per adapter page, so the custom views
        // below must be set after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.curato_tab_btn_with_value);
                TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
                title.setText(i == 0 ? R.string.report_tab_mine : R.string.report_tab_under);
                // Colours the stored tabIndex as selected; this is 1 if switchTab ran before
                // initViews.
                updateTabColor(tab, i == tabIndex);
            }
        }
    }

    /**
     * 选中的标签用主色
     */
    void updateTabColor(TabLayout.Tab tab, boolean selected) {
        // Relies on the custom view that initTabs sets; for a tab without one, getCustomView
        // returns null and this line throws.
        TextView title = (TextView) tab.getCustomView().findViewById(R.id.title);
        title.setTextColor(context.getResources().getColor(selected ? R.color.mainColor : R.color.firstTextColor));
    }

    /**
     * Opens a tab (0 my reports, 1 team reports); before the page is set up, it opens on it.
     */
    public void switchTab(int index) {
        tabIndex = index;
        // Before initViews there are no tabs. The delayed first load selects the stored index
        // instead.
        if (tabLayout != null) {
            selectTab(index);
        }
    }

    private void selectTab(int index) {
        // getTabAt returns null for an index outside the tabs, and such an index is ignored.
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    /**
     * Reloads my reports over the chosen range; a range whose begin is after its end is refused.
     */
    public void requestReport() {
        // When isNotAfterDate(begin, end) is false, the begin date is later than the end date, and
        // nothing is loaded.
        if (!DateTimeUtils.isNotAfterDate(getBeginDate(), getEndDate())) {
            ToastUtils.showToast(context, context.getString(R.string.time_invalid_tips));
            return;
        }
        // This always loads the list of tab 0, whichever tab is showing. The refresh layout is
        // passed along with the range.
        myReportFragment.loadReports(getBeginDate(), getEndDate(), "", "", "", false, refreshLayout, true);
    }

    @Override
    public void onClick(View v) {
        // The left icon is the menuIcon set in initTopBar. The right one is shown only with
        // report-write permission and opens the entrance popup. The context must be a
        // MainActivity, or an Activity for the popup.
        switch (v.getId()) {
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;
            case R.id.iv_top_right:
                new ReportEntrancePopup((Activity) context).show();
                break;
        }
    }

    /**
     * A new report reloads my reports (other changes come in by pull-to-refresh).
     */
    public void handleEvent(String event) {
        // Compares the literal event text. The null check drops events that arrive before
        // initViews has built the fragments.
        if (myReportFragment != null && "create_report_success".equals(event)) {
            requestReport();
        }
    }

    public String getSingleDate() {
        return singleDate;
    }

    public void setSingleDate(String singleDate) {
        this.singleDate = singleDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
