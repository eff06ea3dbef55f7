/*
 * Department attendance statistics screen with two modes. Day mode shows per-type counts in a
 * four-column grid, a signed/total head count and a per-person list for one date. Month mode shows
 * a day-by-day summary table for one month. initViews builds the presenter, binds views, seeds
 * dates and placeholder menu entries, then calls loadData. Later reloads come from the date
 * pickers, the mode toggles, pull-to-refresh and department-selection events. The presenter sends
 * results back through the View2 callbacks, which refill the adapters' lists in place. isDayMode
 * decides which date string goes to the presenter and which views are visible.
 */
package com.briteren.curato.fragment.attendance;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.attendance.AttendanceInfoAdapter;
import com.briteren.curato.adapter.attendance.AttendanceMenuAdapter;
import com.briteren.curato.adapter.attendance.AttendanceSummaryAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.bean.attendacne.AttendanceMonthInfo;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.ui.attendance.summary.AttendanceDataLoader;
import com.briteren.curato.ui.attendance.summary.AttendanceListContract;
import com.briteren.curato.ui.attendance.summary.AttendanceListPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.ArrowTextView;
import com.briteren.curato.view.VerSwipeRefreshLayout;
import com.briteren.curato.view.date2.DateHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//考勤统计
public class AttendanceSummaryFragment extends BaseLazyFragment implements View.OnClickListener, AttendanceListContract.View2 {
    /**
     * Day-mode query date as "yyyy-MM-dd". initDate pads it to two digits, and the picker callback
     * in onClick gets month and day already padded from CDatePickerDialog.
     */
    private String selectedDate;//当前天查询日期
    /**
     * Held by menuAdapter by reference. initMenu seeds it with eight placeholders, and
     * showAttendanceTypes refills it in place.
     */
    private List<AttendanceSumDayBean.AttendanceTypeBean> menuItems;
    private List<AttendanceInfoListItemBean> infoItems;
    /**
     * Null until the first mode switch runs initMonthList. Each later switch replaces both this
     * list and monthAdapter with new, empty ones.
     */
    private List<AttendanceMonthInfo.AttendanceDaySumBean> monthItems;
    /**
     * Starts from the stored department_id preference and changes only when a type-1 department
     * event arrives.
     */
    private String departmentId;
    private RecyclerView menuList, infoList, monthList;//分别是考勤类型、个人考勤及考勤汇总列表
    private ArrowTextView departmentTxt, dayDateTxt, monDateTxt;
    private TextView dayModeTxt, monthModeTxt, memberNumTxt, subtitleTxt;
    private View dayPart, monPart, subtitleCon;
    private AppBarLayout appBar;
    private VerSwipeRefreshLayout refreshLayout;
    private AttendanceMenuAdapter menuAdapter;
    private AttendanceInfoAdapter infoAdapter;
    private AttendanceSummaryAdapter monthAdapter;
    private AttendanceListContract.Presenter presenter;
    /**
     * Also decides whether loadData sends selectedDate or the month text.
     */
    private boolean isDayMode = true;//是否是日模式

    /**
     * The presenter field set here is read by loadData and by the menu click handler, so it must
     * be set before initViews reaches loadData.
     */
    @Override
    public void setPresenter(AttendanceListContract.Presenter presenter) {
        attachPresenter((AttendanceListContract.Presenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_summary;
    }

    @Override
    protected boolean useEventBus() {
        // onEventDp below receives department selections only through EventBus delivery.
        return true;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The instance is not kept here; the presenter field is assigned only through
        // setPresenter/attachPresenter.
        new AttendanceListPresenter(this, new AttendanceDataLoader());
        // Must run before the next two lines, since departmentTxt is bound inside it.
        initViews();
        departmentId = PrefsUtils.getString(activity, "department_id");
        departmentTxt.setContentTxt(PrefsUtils.getString(activity, "department_name"));
        // Initial load always runs in day mode, because isDayMode starts true.
        loadData(false);
    }

    private void initViews() {
        menuList = findViewChecked(R.id.attendance_menu);
        infoList = findViewChecked(R.id.info_list);
        monthList = findViewChecked(R.id.mon_list);

        // Four columns, so the eight placeholder entries from initMenu fill two rows.
        GridLayoutManager menuManager = new GridLayoutManager(activity, 4);
        menuList.setLayoutManager(menuManager);
        LinearLayoutManager listManager = new LinearLayoutManager(activity);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        infoList.setLayoutManager(listManager);
        LinearLayoutManager mListManager = new LinearLayoutManager(activity);
        listManager.setOrientation(LinearLayoutManager.VERTICAL);
        monthList.setLayoutManager(mListManager);

        departmentTxt = findViewChecked(R.id.department_txt);
        dayDateTxt = findViewChecked(R.id.day_date_txt);
        monDateTxt = findViewChecked(R.id.mon_date_txt);
        dayModeTxt = findViewChecked(R.id.day_mode);
        monthModeTxt = findViewChecked(R.id.month_mode);
        dayPart = findViewChecked(R.id.day_part);
        monPart = findViewChecked(R.id.mon_part);
        memberNumTxt = findViewChecked(R.id.member_num_txt);
        subtitleTxt = findViewChecked(R.id.subtitle);
        subtitleCon = findViewChecked(R.id.subtitle_con);

        refreshLayout = findViewChecked(R.id.refreshLayout);
        appBar = findViewChecked(R.id.appBarLayout);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
        //static uis
        departmentTxt.setIcon(R.mipmap.n_sign_department_icon);
        // Order matters. initDate sets selectedDate, which the first loadData needs. initMenu
        // writes to subtitleTxt, which is bound above.
        initDate();
        initMenu();
        initInfoList();
        bindListeners();
    }

    private void initMenu() {
        menuItems = new ArrayList<>();
        menuItems.clear();
        // Builds entries from string resources attendance_submenu_title0 to
        // attendance_submenu_title7 with count 0. Real data later replaces them through
        // showAttendanceTypes.
        for (int i = 0; i < 8; i++) {
            AttendanceSumDayBean.AttendanceTypeBean typeBean = new AttendanceSumDayBean.AttendanceTypeBean();
            // getIdentifier returns 0 for a missing name, and getString(0) then throws
            // Resources.NotFoundException.
            typeBean.name = getString(getResources().getIdentifier("attendance_submenu_title" + i, "string", activity.getPackageName()));
            typeBean.count = 0;
            menuItems.add(i, typeBean);
        }
        // The subtitle starts with the first entry's name until a menu item is tapped.
        subtitleTxt.setText(menuItems.get(0).name);
        menuAdapter = new AttendanceMenuAdapter(menuItems);
        // A tap hands the item's type to the presenter for filtering and shows that type's name as
        // the subtitle.
        menuAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener<AttendanceSumDayBean.AttendanceTypeBean>) (v, t, position) -> {
            presenter.filterByType(t.type);
            subtitleTxt.setText(t.name);
        });
        menuList.setAdapter(menuAdapter);
    }

    private void initInfoList() {
        infoItems = new ArrayList<>();
        infoAdapter = new AttendanceInfoAdapter(infoItems);
        infoList.setAdapter(infoAdapter);
    }

    /**
     * Highlights the active mode's toggle (white text, filled background) and greys the other.
     * When update is true, the month list is also rebuilt empty.
     */
    private void updateModeView(boolean update) {
        int white = activity.getResources().getColor(R.color.white);
        int gray = activity.getResources().getColor(R.color.secondTextColor);
        if (isDayMode) {
            dayModeTxt.setTextColor(white);
            monthModeTxt.setTextColor(gray);
            dayModeTxt.setBackgroundResource(R.drawable.shape_attendance_switch_day_bg);
            monthModeTxt.setBackgroundResource(R.drawable.shape_attendance_switch_month_bg_n);
        } else {
            monthModeTxt.setTextColor(white);
            dayModeTxt.setTextColor(gray);
            monthModeTxt.setBackgroundResource(R.drawable.shape_attendance_switch_month_bg);
            dayModeTxt.setBackgroundResource(R.drawable.shape_attendance_switch_day_bg_n);
        }
        updateVisibility();
        if (update)
            initMonthList();
    }

    private void initMonthList() {
        monthItems = new ArrayList<>();
        monthAdapter = new AttendanceSummaryAdapter(monthItems);
        monthList.setAdapter(monthAdapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        // A department choice made in SelDpActivity comes back as an EventDpBean handled by
        // onEventDp, not through this method.
        switch (v.getId()) {
            case R.id.department_txt:
                SelDpActivity.startWithDepartment(activity, departmentId, 1, true);
                break;
            case R.id.day_date_txt:
                // The picker is seeded with the current day. On confirm, the full date is stored,
                // "MM-dd" is shown and day data reloads. Dismissal does nothing.
                new CDatePickerDialog(selectedDate, true).showDatePickDlg(activity, (year, monthOfYear, dayOfMonth) -> {
                    selectedDate = year + "-" + monthOfYear + "-" + dayOfMonth;
                    dayDateTxt.setContentTxt(monthOfYear + "-" + dayOfMonth);
                    loadData(false);
                }, dialog -> {
                });
                break;
            case R.id.mon_date_txt:
                // Seeded with the shown "yyyy-MM" text. The result is written back to monDateTxt
                // before loadData, because loadData reads the month from that view in month mode.
                new CDatePickerDialog(monDateTxt.getContentText(), false).showDatePickDlg(activity, (year, monthOfYear, dayOfMonth) -> {
                    String date = year + "-" + monthOfYear;
                    monDateTxt.setContentTxt(date);
                    updateSummaryTitle(date);
                    loadData(false);
                }, dialog -> {
                });
                break;
            case R.id.day_mode:
                // Tapping the active mode again returns early, so the month list is not rebuilt.
                if (isDayMode)
                    return;
                isDayMode = true;
                updateModeView(true);
                break;
            case R.id.month_mode:
                if (!isDayMode)
                    return;
                isDayMode = false;
                updateModeView(true);
                // updateModeView(true) has just replaced monthItems with an empty list, so this
                // check passes and month data is requested on every switch into month mode.
                if (monthItems == null || monthItems.isEmpty())
                    loadData(false);
                break;
        }
    }

    /**
     * Day mode shows the person list, the day section, the day date and the subtitle. Month mode
     * shows only the month section and the month date.
     */
    private void updateVisibility() {
        if (isDayMode) {
            infoList.setVisibility(View.VISIBLE);
            dayPart.setVisibility(View.VISIBLE);
            monPart.setVisibility(View.GONE);
            dayDateTxt.setVisibility(View.VISIBLE);
            monDateTxt.setVisibility(View.GONE);
            subtitleCon.setVisibility(View.VISIBLE);
        } else {
            infoList.setVisibility(View.GONE);
            dayPart.setVisibility(View.GONE);
            monPart.setVisibility(View.VISIBLE);
            dayDateTxt.setVisibility(View.GONE);
            monDateTxt.setVisibility(View.VISIBLE);
            subtitleCon.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        departmentTxt.setOnClickListener(this);
        dayDateTxt.setOnClickListener(this);
        monDateTxt.setOnClickListener(this);
        dayModeTxt.setOnClickListener(this);
        monthModeTxt.setOnClickListener(this);
        // AppBarLayout reports an offset of 0 when fully expanded and a negative offset when
        // collapsed. Refresh is enabled only at 0, so a downward drag first expands the bar
        // instead of starting a refresh.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            //dispatch swipe gesture
            if (verticalOffset >= 0)
                refreshLayout.setEnabled(true);
            else
                refreshLayout.setEnabled(false);
        });
        //swipe to refresh
        refreshLayout.setOnRefreshListener(() -> loadData(true));
    }

    /**
     * 1 is the value this fragment passes to SelDpActivity.startWithDepartment.
     * AttendanceViewFragment passes and filters on 2, so each fragment ignores the other's
     * selections.
     */
    @Subscribe
    public void onEventDp(EventDpBean bean) {
        if (bean.type == 1) {
            departmentId = bean.dpId;
            departmentTxt.setContentTxt(bean.dpName);
            loadData(false);
        }
    }

    /**
     * The year and month for month mode come from Calendar.getInstance, and the month and day for
     * day mode come from DateHelper.getNow. The year from the first calendar is reused in
     * selectedDate.
     */
    private void initDate() {
        dayDateTxt.setIcon(R.mipmap.n_sign_date_icon);
        monDateTxt.setIcon(R.mipmap.n_sign_date_icon);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based. For example, March gives 2 + 1 = 3, which is padded to
        // "03" below.
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr = String.valueOf(month);
        if (monthStr.length() == 1)
            monthStr = "0" + month;
        monDateTxt.setContentTxt(year + "-" + monthStr);
        updateSummaryTitle(year + "-" + monthStr);
        Calendar nowCal = DateHelper.getNow();
        month = nowCal.get(Calendar.MONTH) + 1;
        int day = nowCal.get(Calendar.DATE);
        monthStr = String.valueOf(month);
        if (monthStr.length() == 1)
            monthStr = "0" + month;
        String dayStr = String.valueOf(day);
        if (dayStr.length() == 1)
            dayStr = "0" + day;
        // For month 3 and day 5, selectedDate becomes year + "-03-05" and the label shows "03-05".
        selectedDate = year + "-" + monthStr + "-" + dayStr;
        dayDateTxt.setContentTxt(monthStr + "-" + dayStr);
    }

    private void loadData(boolean isRefresh) {
        // Day mode sends "yyyy-MM-dd" and month mode sends "yyyy-MM". isDayMode is passed as well,
        // so the presenter knows which request to make.
        presenter.loadData(activity, departmentId, isDayMode ? selectedDate : monDateTxt.getContentText(), isRefresh, isDayMode);
    }

    public void attachPresenter(AttendanceListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUserCounts(int signedCount, int totalCount) {
        // For example, 12 signed of 30 members shows "12/30".
        String txt = signedCount + "/" + totalCount;
        memberNumTxt.setText(txt);
    }

    @Override
    public void showAttendanceTypes(List<AttendanceSumDayBean.AttendanceTypeBean> items) {
        // The list is cleared and refilled, not reassigned, because menuAdapter keeps a reference
        // to this same list.
        menuItems.clear();
        menuItems.addAll(items);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showItems(List<AttendanceInfoListItemBean> items) {
        // Refilled in place for the same reason as menuItems. An empty result leaves the person
        // list empty.
        infoItems.clear();
        infoItems.addAll(items);
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMonthSummary(List<AttendanceMonthInfo.AttendanceDaySumBean> items) {
        // Requires initMonthList to have run, which happens on each switch into month mode.
        monthItems.clear();
        monthItems.addAll(items);
        monthAdapter.notifyDataSetChanged();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        // Gives the presenter access to the swipe layout through the View2 contract.
        return refreshLayout;
    }

    /**
     * 标题时间格式为 "yyyy-MM考勤汇总表"
     *
     * @param date 标题时间
     */
    private void updateSummaryTitle(final String date) {
        // The view is looked up on each call. The given date is prefixed to the
        // attendance_summary_table string, for example "yyyy-MM" followed by that text.
        TextView summaryTitle = findViewChecked(R.id.summary_title);
        String title = date + getString(R.string.attendance_summary_table);
        summaryTitle.setText(title);
    }

    @Override
    public View getDayView() {
        return null;
    }

    @Override
    public View getMonthView() {
        return null;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

}
