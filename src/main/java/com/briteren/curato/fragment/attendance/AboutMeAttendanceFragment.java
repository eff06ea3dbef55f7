/*
 * Shows the signed-in user's own attendance for one day. Setup waits until the fragment is first
 * visible: it creates the presenter, configures the calendar-backed list and requests today's
 * record. The presenter answers through showDailyAttendance, which wraps all returned entries in a
 * single row carrying the user's name, role, avatar, date and weekday. Refresh, calendar scroll,
 * calendar click and date-picker callbacks are handled by helper listener classes that receive
 * this fragment.
 */
package com.briteren.curato.fragment.attendance;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.attendance.AttendanceInfoAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.bean.attendacne.AttendanceSumDayBean;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.attendance.daily.DailyAttendanceContract;
import com.briteren.curato.ui.attendance.daily.DailyAttendancePresenterImpl;
import com.briteren.curato.ui.attendance.daily.DailyAttendanceRequest;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.DateUtils2;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.ArrowLinearLayout;
import com.briteren.curato.view_calendar.schedule.ScheduleLayout;
import com.briteren.curato.view_calendar.schedule.ScheduleRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AboutMeAttendanceFragment extends BaseLazyFragment implements View.OnClickListener, DailyAttendanceContract.DailyContractView {

    /**
     * Within this class the field is assigned only in bindPresenter. It must be non-null by the
     * time onFirstVisible reaches loadDailyAttendance.
     */
    DailyAttendanceContract.DailyContractPresenter presenter;

    ArrowLinearLayout dateLayout;
    ScheduleLayout scheduleLayout;
    SwipeRefreshLayout refreshLayout;
    /**
     * The day being shown, in year-month-day form, built from the month text plus a two-digit day.
     */
    String currentDate;

    private ScheduleRecyclerView scheduleRecyclerView;
    private AttendanceInfoAdapter adapter;
    /**
     * Holds at most one row. The adapter was given this exact list instance, so it is cleared and
     * refilled in place, never reassigned.
     */
    private List<AttendanceInfoListItemBean> beanList = new ArrayList<>();

    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((BasePresenter) presenter);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // The result is not kept. The presenter field is only filled if this construction leads to
        // setPresenter before the load call below.
        new DailyAttendancePresenterImpl(this, new DailyAttendanceRequest());
        dateLayout = (ArrowLinearLayout) findViewChecked(R.id.dateLayout);
        scheduleLayout = (ScheduleLayout) findViewChecked(R.id.slSchedule);
        refreshLayout = (SwipeRefreshLayout) findViewChecked(R.id.refreshLayout);

        scheduleRecyclerView = scheduleLayout.getSchedulerRecyclerView();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.scheduleRecyclerView.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Turning off change animations makes notifyDataSetChanged redraw rows in place without a
        // cross-fade.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        this.scheduleRecyclerView.setItemAnimator(defaultItemAnimator);

        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
        Calendar now = Calendar.getInstance();
        setDateText(now.get(Calendar.YEAR), now.get(Calendar.MONTH));
        // currentDate reuses the month text just written, so setDateText must run first. For
        // example, month text year-03 and day 7 give year-03-07.
        currentDate = dateLayout.getContentText() + "-" + DateTimeUtils.twoDigit(now.get(Calendar.DAY_OF_MONTH));
        dateLayout.setIcon(R.mipmap.n_sign_date_icon);
        dateLayout.disableClick();
        adapter = new AttendanceInfoAdapter(beanList);
        scheduleRecyclerView.setAdapter(adapter);

        presenter.loadDailyAttendance(activity, currentDate, false);

        bindListeners();
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
    }

    private void bindListeners() {
        dateLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new AboutMeAttendanceRefreshListener(this));
        scheduleLayout.setOnCalendarScrollListener(new AboutMeScheduleListener(this));
        scheduleLayout.setOnCalendarClickListener(new AboutMeCalendarListener(this));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View v) {
        // Opens the month picker seeded with the shown month text. The picked value and the
        // dismissal are handled by helper listener classes.
        if (v.getId() == R.id.dateLayout) {
            new CDatePickerDialog(dateLayout.getContentText(), false).showDatePickDlg(activity,
                    new AboutMeDatePickListener(this),
                    new AboutMeDismissListener(this));
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_me_attendance;
    }

    /**
     * Takes a zero-based Calendar month, so one is added before formatting. Single-digit months
     * are zero-padded: month index 2 gives -03 after the year, and index 10 gives -11.
     */
    void setDateText(final int year, final int month) {
        int m = month + 1;
        if (m < 10) {
            dateLayout.setContentTxt(String.valueOf(year) + "-0" + String.valueOf(m));
        } else {
            dateLayout.setContentTxt(String.valueOf(year) + "-" + String.valueOf(m));
        }
    }

    public void bindPresenter(BasePresenter presenter) {
        this.presenter = (DailyAttendanceContract.DailyContractPresenter) presenter;
    }

    @Override
    public void showDailyAttendance(List<AttendanceSumDayBean.AttendanceInfoItemBean> itemData) {
        // The list is cleared first, so a null or empty result leaves it empty rather than showing
        // the previous day.
        beanList.clear();
        if (null != itemData && !itemData.isEmpty()) {
            // Every entry returned for the day goes into one row for the current user, not one row
            // per entry.
            AttendanceInfoListItemBean item = new AttendanceInfoListItemBean();
            item.name = UserSession.getName(activity);
            item.role_name = UserSession.getRoleName(activity);
            item.thumb_url = UserSession.getThumbUrl(activity);
            // substring(5) drops the four-digit year and its dash, leaving month-day for display.
            item.date = currentDate.substring(5);
            item.week_day = DateUtils2.getChineseWeekdayName(currentDate);
            item.itemData = itemData;
            beanList.add(item);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
