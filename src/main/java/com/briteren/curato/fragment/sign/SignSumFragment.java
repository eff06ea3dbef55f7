/*
 * Hosts the sign-in summary: a department selector, a date picker and three tab pages for signed,
 * not signed and the user's own sign-ins. initViews takes the department from the session and sets
 * the date to today, builds the pager and custom tabs, and then wires the listeners. The pages
 * read departmentId and date through the getters and write their counts back through setTabNumber.
 * A department event from the event bus updates the selection and reloads only the visible page
 * through loadTabData.
 */
package com.briteren.curato.fragment.sign;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.sign.SignSumPagerAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.ArrowLinearLayout;
import com.briteren.curato.view.NoScrollViewPager;
import com.briteren.curato.view.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/***
 * 签到总览
 */
public class SignSumFragment extends BackHandledFragment implements View.OnClickListener {
    NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private ArrowLinearLayout departmentLayout;
    ArrowLinearLayout dateLayout;
    private SignedFragment signedFragment;
    private SignNotYetFragment notYetFragment;
    private MySignFragment mySignFragment;
    private SignSumPagerAdapter pagerAdapter;
    String departmentId;
    private String departmentName;
    /**
     * Set by setDate; the child pages read it through getDate, so a new date appears in their
     * lists only after they reload.
     */
    String date;
    private int currentTab;
    private List<TabLayout.Tab> tabs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_sum;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews(View parentView, Bundle savedInstanceState) {
        viewPager = findViewChecked(R.id.viewpager);
        tabLayout = findViewChecked(R.id.tabs);
        departmentLayout = findViewChecked(R.id.department);
        dateLayout = findViewChecked(R.id.date);
        // SignedFragment and SignNotYetFragment obtain this fragment back through the activity's
        // getSumFragment to read the department and the date.
        signedFragment = new SignedFragment();
        notYetFragment = new SignNotYetFragment();
        mySignFragment = new MySignFragment();
        initTitle();
        initDepartment();
        initDate();
        // The pager must have its adapter before initTabs, which creates the tabs from it and
        // reads its count.
        initViewPager();
        initTabs();
        initListeners();
    }

    /**
     * The department id and name start from the user session; this method also sets both icons and
     * enables the date picker on dateLayout.
     */
    private void initDepartment() {
        departmentId = UserSession.getDepartmentId(activity);
        departmentName = UserSession.getDepartmentName(activity);
        departmentLayout.setContentTxt(departmentName);
        departmentLayout.setIcon(R.mipmap.n_sign_department_icon);
        dateLayout.setIcon(R.mipmap.n_sign_date_icon);
        dateLayout.enableDatePicker();
        dateLayout.setArrowVisible(true);
        setDepartment(departmentName, departmentId);
    }

    private void initDate() {
        int year = DateUtils.currentYear();
        int month = DateUtils.currentMonth();
        int day = DateUtils.currentDayOfMonth();
        String m = DateTimeUtils.twoDigit(month);
        String d = DateTimeUtils.twoDigit(day);
        Log.i("jdoe", "year::" + year + ",," + m + ",," + d);

        // The date string is the year, month and day joined with hyphens, with month and day
        // formatted by DateTimeUtils.twoDigit.
        setDate(year + "-" + m + "-" + d);
    }

    private void initViewPager() {
        List<Fragment> list = new ArrayList<>();
        list.add(signedFragment);
        list.add(notYetFragment);
        list.add(mySignFragment);
        pagerAdapter = new SignSumPagerAdapter(((BaseActivity) activity).getSupportFragmentManager(), list);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three pages alive, so switching tabs does not
        // destroy them.
        viewPager.setOffscreenPageLimit(list.size());
    }

    private void initTabs() {
        // Creates one tab per adapter page; the loop below replaces each tab's content with a
        // custom view.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int count = pagerAdapter.getCount();     // 动态加入 自定义部分的tab
        for (int i = 0; i < count; i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i); // 这里获取到对应位置的 tab
            if (tabItem != null) {
                tabItem.setCustomView(R.layout.sign_sum_tab_item); // 设置自定义view
                // Both text views come from the inflated sign_sum_tab_item layout; its number
                // view, sign_num, is filled later by setTabNumber.
                TextView label = (TextView) tabItem.getCustomView().findViewById(R.id.sign_num_uint);
                TextView title = (TextView) tabItem.getCustomView().findViewById(R.id.sign_title);
                switch (i) {
                    case 0:
                        label.setText(getString(R.string.mail_person));
                        title.setText(getString(R.string.signed));
                        break;
                    case 1:
                        label.setText(getString(R.string.mail_person));
                        title.setText(getString(R.string.not_sign));
                        break;
                    case 2:
                        label.setText(getString(R.string.times));
                        title.setText(getString(R.string.my_sign));
                        break;
                }
                // Only the first tab starts in the selected colors, matching the pager's initial
                // page.
                if (i == 0)
                    updateTabColor(tabItem, true);

            }
            // Added even when null, so that list index i stays tab i for setTabNumber.
            tabs.add(tabItem);
        }
    }

    /**
     * tabId is the tab position 0 to 2; e.g. setTabNumber(1, 5) shows 5 on the not-signed tab.
     */
    public void setTabNumber(int tabId, int statTxt) {
        // Requires initTabs to have run and a non-null tab at tabId.
        TextView stat = (TextView) tabs.get(tabId).getCustomView().findViewById(R.id.sign_num);
        stat.setText(String.valueOf(statTxt));
    }

    // 更新tab的颜色
    void updateTabColor(TabLayout.Tab tab, boolean isSelected) {
        TextView label = (TextView) tab.getCustomView().findViewById(R.id.sign_num);
        TextView labelUnit = (TextView) tab.getCustomView().findViewById(R.id.sign_num_uint);
        TextView title = (TextView) tab.getCustomView().findViewById(R.id.sign_title);
        // Selected tabs use mainColor throughout; unselected tabs use firstTextColor for the
        // number and unit and secondTextColor for the title.
        if (isSelected) {
            label.setTextColor(getResources().getColor(R.color.mainColor));
            labelUnit.setTextColor(getResources().getColor(R.color.mainColor));
            title.setTextColor(getResources().getColor(R.color.mainColor));
        } else {
            label.setTextColor(getResources().getColor(R.color.firstTextColor));
            labelUnit.setTextColor(getResources().getColor(R.color.firstTextColor));
            title.setTextColor(getResources().getColor(R.color.secondTextColor));
        }
    }


    private void initListeners() {
        tabLayout.setOnTabSelectedListener(new SignSumTabListener(this));
        dateLayout.setOnUpdateTxtListener(new SignSumAddressListener(this));
        departmentLayout.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        departmentLayout.setOnUpdateTxtListener(new SignSumDepartmentListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
        }
    }

    /**
     * Updates the stored and shown department, then reloads only the page now visible; the other
     * pages keep their old data until they are reloaded.
     */
    @Subscribe
    public void onEventDepartmentGet(EventDpBean info) {
        departmentName = info.dpName;
        departmentId = info.dpId;
        setDepartment(departmentName, departmentId);
        loadTabData(viewPager.getCurrentItem());
    }

    public String getDepartmentId() {
        return departmentId;
    }

    private void setDepartment(String department, String departmentId) {
        this.departmentName = department;
        this.departmentId = departmentId;
        departmentLayout.setContentTxt(this.departmentName);
    }

    public String getDate() {
        return date;
    }

    private void setDate(String date) {
        dateLayout.setContentTxt(date);
        this.date = date;
    }


    /**
     * Maps the pager index to a page: 0 signed, 1 not signed, 2 own sign-ins, each reloaded from
     * the first page as a refresh; any other index does nothing.
     */
    final void loadTabData(int index) {
        switch (index) {
            case 0:
                signedFragment.reload(getDepartmentId(), getDate(), true);
                break;
            case 1:
                notYetFragment.reload(getDepartmentId(), getDate(), true);
                break;
            case 2:
                mySignFragment.reload(departmentId, getDate(), true);
                break;
        }
    }

    private void initTitle() {
        titleText.setText(R.string.sign_str10);
    }

}
